/*
 * Turns a failure from the auth calls into an AuthException that carries a type, user-facing
 * messages and field errors for the UI. toAuthException is the only entry point, and it runs its
 * steps in a fixed order: an empty-message check, a network-cause check, a JSON parse of the
 * message into a LoginRadiusErrorResponse, then a mapping from numeric code to AuthErrorCode,
 * messages and field errors. Messages come either from string resources through the injected
 * Context or from text in the parsed response.
 */
package autherror

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaltevio.auth.model.LoginRadiusErrorResponse
import com.jaltevio.domain.model.auth.AuthException
import java.io.IOException
import java.net.UnknownHostException
import authui.R
import auth.AuthErrorCode
import auth.AuthErrorCode.*
import common.R as CommonR

class AuthErrorMapper(
    private val context: Context
) {
    /**
     * The message is expected to hold the server's JSON error body. A null or empty message stops
     * early with EMPTY_ERROR_RESPONSE, so a network failure with no message is reported as that
     * and not as a connection error. Only the early returns keep the throwable as cause.
     */
    fun toAuthException(throwable: Throwable): AuthException {
        if (TextUtils.isEmpty(throwable.message))
            return AuthException.Builder(EMPTY_ERROR_RESPONSE)
                .cause(throwable)
                .build()
        val networkException = mapNetworkError(throwable)
        if (networkException != null) return networkException

        val errorResponse = try {
            // The !! holds because the empty check above has already returned for a null message.
            // Gson reports malformed or non-object text with subclasses of JsonParseException, so
            // such text ends in the catch as UNEXPECTED_ERROR.
            parseErrorResponse(throwable.message!!)
        } catch (exception: JsonParseException) {
            return AuthException.Builder(UNEXPECTED_ERROR).cause(throwable).build()
        }

        val errorType = toErrorType(errorResponse.errorCode)
        val messages = buildErrorMessages(errorType, errorResponse)
        // Field errors are chosen from the raw errorCode, not from errorType, though for 1216 and
        // 936 both key on the same numbers.
        val fieldErrors = collectFieldErrors(errorResponse)

        return AuthException.Builder(errorType)
            .messages(messages)
            .fieldErrors(fieldErrors)
            .errorCode(errorResponse.errorCode)
            .description(errorResponse.description)
            .build()
    }

    private fun mapNetworkError(throwable: Throwable): AuthException? {
        // UnknownHostException is tested first because it is itself an IOException; with the
        // branches swapped, every lookup failure would become UNEXPECTED_ERROR. Only the direct
        // cause is checked, not deeper causes.
        return when (throwable.cause) {
            is UnknownHostException -> AuthException.Builder(ERROR_NO_INTERNET_CONNECTION)
                .message(context.getString(R.string.trinity_mirror_error_no_connection))
                .build()

            is IOException -> AuthException.Builder(UNEXPECTED_ERROR)
                .cause(throwable)
                .build()

            else -> null
        }
    }

    /**
     * Maps the server's numeric code to the app's error type. For example, 1216 gives
     * WEAK_PASSWORD, and any unlisted code such as 500 gives UNEXPECTED_ERROR.
     */
    private fun toErrorType(errorCode: Int): AuthErrorCode {
        return when (errorCode) {
            908 -> MISSED_REQUIRED_PARAM
            1226 -> CONSENT_NOT_SUBMITTED
            1216 -> WEAK_PASSWORD
            1114 -> RECORD_NOT_FOUND
            991 -> ACCOUNT_BLOCKED
            906 -> EXPIRED_TOKEN
            974 -> ALREADY_USED_VERIFICATION_LINK
            973 -> INVALID_EMAIL_VERIFICATION_LINK
            1134 -> INVALID_ARGUMENT
            970 -> EMAIL_IS_NOT_VERIFIED
            1017 -> USERNAME_ALREADY_REGISTERED
            1025 -> EMAIL_ALREADY_VERIFIED
            938 -> ACCOUNT_DOES_NOT_EXIST
            1122 -> TOO_MANY_VERIFICATION_EMAILS
            1098 -> ACCOUNT_HAS_BEEN_LOCKED
            936 -> ACCOUNT_ALREADY_EXIST
            975 -> VERIFICATION_LINK_EXPIRED
            1015 -> INVALID_PASSWORD
            966 -> ERROR_INVALID_LOGIN_OR_PASSWORD
            1038 -> INVALID_EMAIL_ADDRESS
            1130 -> LOGIN_SERVICE_DISABLED
            1039 -> INVALID_ACCOUNT_ID
            else -> UNEXPECTED_ERROR
        }
    }

    /**
     * Always returns a list. INVALID_ARGUMENT gives one entry per server error and can be empty;
     * every other type gives exactly one entry.
     */
    private fun buildErrorMessages(authExceptionType: AuthErrorCode, response: LoginRadiusErrorResponse): List<String> {
        val messages = mutableListOf<String>()
        when (authExceptionType) {
            TOO_MANY_VERIFICATION_EMAILS -> {
                messages.add(context.getString(R.string.trinity_mirror_error_email_limit_reached))
            }

            ERROR_INVALID_LOGIN_OR_PASSWORD ->  {
                messages.add(context.getString(R.string.trinity_mirror_error_invalid_login_or_pass))
            }

            EXPIRED_TOKEN -> {
                messages.add(context.getString(R.string.trinity_mirror_error_expired_token))
            }

            INVALID_EMAIL_ADDRESS -> {
                messages.add(context.getString(R.string.trinity_mirror_error_invalid_email_address))
            }

            ACCOUNT_ALREADY_EXIST -> {
                messages.add(context.getString(R.string.trinity_mirror_error_invalid_email))
            }

            // Uses the per-field errorMessage texts rather than the top-level description.
            INVALID_ARGUMENT -> {
                messages.addAll(collectErrorMessages(response))
            }
            WEAK_PASSWORD,
            MISSED_REQUIRED_PARAM,
            CONSENT_NOT_SUBMITTED,
            VERIFICATION_LINK_EXPIRED,
            INVALID_PASSWORD,
            ALREADY_USED_VERIFICATION_LINK,
            INVALID_EMAIL_VERIFICATION_LINK,
            ACCOUNT_BLOCKED,
            EMAIL_ALREADY_VERIFIED,
            ACCOUNT_DOES_NOT_EXIST,
            EMAIL_IS_NOT_VERIFIED,
            USERNAME_ALREADY_REGISTERED -> {
                // These types show the server's description text unchanged.
                messages.add(response.description)
            }

            INVALID_ACCOUNT_ID -> {
                messages.add(response.message)
            }

            else -> {
                // Reached for UNEXPECTED_ERROR and for mapped types without their own branch, such
                // as RECORD_NOT_FOUND, ACCOUNT_HAS_BEEN_LOCKED and LOGIN_SERVICE_DISABLED.
                messages.add(context.getString(CommonR.string.trinity_mirror_error_generic_error))
            }
        }
        return messages
    }

    /**
     * Names the form fields to flag. Code 1216 flags only password and 936 only email, and both
     * ignore the errors list. For any other code, an entry with fieldName password maps to
     * "password" and every other entry to "error : <fieldName>", so a field named email yields
     * "error : email". A null errors list yields an empty result.
     */
    private fun collectFieldErrors(loginRadiusError: LoginRadiusErrorResponse): List<String> {
        val errorList = mutableListOf<String>()
        when (loginRadiusError.errorCode) {
            1216 -> errorList.add("password")
            936 -> errorList.add("email")
            else -> loginRadiusError.errors?.forEach { errorList.add(if (it.fieldName == "password") "password" else "error : ${it.fieldName}") }
        }
        return errorList
    }

    private fun parseErrorResponse(error: String): LoginRadiusErrorResponse {
        // A new Gson instance is built on each call.
        return Gson().fromJson(error, LoginRadiusErrorResponse::class.java)
    }

    private fun collectErrorMessages(response: LoginRadiusErrorResponse): List<String> {
        val errorMessages = mutableListOf<String>()
        // Keeps the server's order; a null errors list gives an empty list.
        response.errors?.forEach { errorMessages.add(it.errorMessage) }
        return errorMessages
    }
}

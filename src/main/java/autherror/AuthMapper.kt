/*
 * Converts between the registration request body and domain models: it builds a UserInfo for a new
 * email account and builds the request body from form field values.
 */
package autherror

import app.auth2.RegistrationBody
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo
import auth.FieldValue

class AuthMapper {
    fun toUserInfo(response: RegistrationBody): UserInfo {
        // Only the email is taken from the body. The id, names and image are blank, and the
        // account starts unverified and not deleted, with the email provider as its only provider.
        return UserInfo(
            userId = "",
            firstName = "",
            email = response.email,
            lastName = "",
            imageUrl = "",
            providerIds = listOf(AccountType.EMAIL.value),
            isDeleted = false,
            isVerified = false
        )
    }

    fun toLoginRequest(fieldValues: Map<String, FieldValue>): RegistrationBody {
        // Both keys must be present; a missing one makes !! throw NullPointerException.
        val emailField = fieldValues["email"]!!.value
        val passwordField = fieldValues["password"]!!.value

        return RegistrationBody(
            email = emailField,
            password = passwordField
        )
    }
}

/*
 * Carries a failed sign-in or account call as an exception that can also cross a result bundle as
 * a parcel. Instances come from Builder, or are rebuilt by CREATOR from a parcel. Each Builder
 * setter replaces one field before build(). The exception's message is the first error message, or
 * the type's name when there are none. writeToParcel and CREATOR must keep the same field order.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable
import auth.AuthErrorCode

/**
 * A failed sign-in or account call: its type, the messages to show, the fields at fault and the
 * service's own code and description.
 */
class AuthException private constructor(
    val type: AuthErrorCode,
    val errorMessages: List<String>,
    val fieldErrors: List<String>,
    val errorCode: Int?,
    val description: String?,
    cause: Throwable?,
) : Exception(errorMessages.firstOrNull() ?: type.name, cause), Parcelable {
    /** The screens read the same values under these names. */
    val code: AuthErrorCode get() = type
    val messages: List<String> get() = errorMessages
    val fields: List<String> get() = fieldErrors
    val errorMessage: String? get() = errorMessages.firstOrNull()
    /**
     * Falls back to the description alone when there are no messages: no messages and a
     * description "Timeout" give ["Timeout"], and with neither set the list is empty.
     */
    val details: List<Any> get() = errorMessages.ifEmpty { listOfNotNull(description) }

    /** Sign-in results carry the error as a parcel; its cause stays behind. */
    override fun describeContents() = 0

    /**
     * Writes type, messages, field errors, code and description in the order CREATOR reads them
     * back; reordering one side alone misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeStringList(errorMessages)
        dest.writeStringList(fieldErrors)
        // writeValue keeps a null code as null, which writeInt could not.
        dest.writeValue(errorCode)
        dest.writeString(description)
    }

    /**
     * Every list starts empty and every optional value null, so build() with only a type gives an
     * exception whose message is the type's name.
     */
    class Builder(private val type: AuthErrorCode) {
        private var messages = emptyList<String>()
        private var fieldErrors = emptyList<String>()
        private var errorCode: Int? = null
        private var description: String? = null
        private var cause: Throwable? = null

        fun cause(cause: Throwable) = apply { this.cause = cause }
        /**
         * Replaces any list set earlier through messages() with this single message; whichever
         * setter is called last wins.
         */
        fun message(message: String) = apply { messages = listOf(message) }
        fun messages(messages: List<String>) = apply { this.messages = messages }
        fun fieldErrors(fieldErrors: List<String>) = apply { this.fieldErrors = fieldErrors }
        fun errorCode(errorCode: Int) = apply { this.errorCode = errorCode }
        fun description(description: String) = apply { this.description = description }
        fun build() = AuthException(type, messages, fieldErrors, errorCode, description, cause)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthException> {
            // The type must have been written as a constant's name, since valueOf throws on any
            // other. Null lists come back empty, and the cause is always null.
            override fun createFromParcel(source: Parcel) = AuthException(
                AuthErrorCode.valueOf(source.readString()!!),
                source.createStringArrayList().orEmpty(),
                source.createStringArrayList().orEmpty(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(),
                null,
            )

            override fun newArray(size: Int) = arrayOfNulls<AuthException>(size)
        }
    }
}

/*
 * Models a failed call's body: a code, two texts and optional field errors.
 */
package com.jaltevio.auth.model

/**
 * The error body of a failed sign-in call; errors lists the fields that failed validation.
 */
data class LoginRadiusErrorResponse(
    val errorCode: Int,
    val description: String,
    val message: String,
    val errors: List<FieldError>?,
) {
    /**
     * One failed field and the reason it failed.
     */
    data class FieldError(val fieldName: String, val errorMessage: String)
}

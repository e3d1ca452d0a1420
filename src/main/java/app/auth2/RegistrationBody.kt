/*
 * Holds registration credentials with value equality over both email and password. hashCode
 * combines the two with the multiplier 31, so equal bodies hash alike.
 */
package app.auth2

class RegistrationBody(
    val email: String,
    val password: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationBody) return false
        if (email != other.email) return false
        if (password != other.password) return false
        return true
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationBody(email=$email, password=$password)"
    }
}

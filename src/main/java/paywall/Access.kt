package paywall

/**
 * The paywall access a reader gets, with every variant carrying a UserType. NoneAccess pins that
 * type to NoneType; Default and Final hold the same count, allowance and term fields.
 */
sealed class Access(open val type: UserType) {

    data object NoneAccess : Access(UserType.NoneType) {
        override fun toString(): String = "None"
    }

    data class Locked(override val type: UserType) : Access(type)

    data class Default(
        override val type: UserType,
        val count: Int,
        val remainingAllowance: Int,
        val term: String
    ) : Access(type)

    data class Final(
        override val type: UserType,
        val count: Int,
        val remainingAllowance: Int,
        val term: String
    ) : Access(type)
}

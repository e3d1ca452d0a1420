package paywall

/**
 * The kinds of paywall user: three singletons with short display names, plus
 * SubscriptionRegistrationType, which carries a subscription allowance and includes that number in
 * its toString.
 */
sealed class UserType {

    data object NoneType : UserType() {
        override fun toString(): String = "None"
    }

    data object RegistrationType : UserType() {
        override fun toString(): String = "Registration"
    }

    data object SubscriptionType : UserType() {
        override fun toString(): String = "Subscription"
    }

    data class SubscriptionRegistrationType(
        val subscriptionAllowance: Int
    ) : UserType() {
        override fun toString(): String =
            "SubscriptionRegistration(subscriptionAllowance=$subscriptionAllowance)"
    }
}

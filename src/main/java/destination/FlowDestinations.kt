package destination

import we.Destination

/** The sign-in flow. */
class SignInDestination : Destination("app://signin")

/** The subscription offer, with the name of what asked for it. */
class SubscriptionDestination(trigger: String) : Destination("app://subscription/$trigger")

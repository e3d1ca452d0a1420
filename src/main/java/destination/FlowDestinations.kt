/*
 * Declares one fixed app url per flow screen. The subscription, web content and token screens add
 * one path segment from their argument, inserted without encoding, so a value containing a slash,
 * such as "a/b", adds two segments.
 */
package destination

import com.jaltevio.navigation.model.WebContentType
import we.Destination

/** The sign-in flow. */
class SignInDestination : Destination("app://signin")

/** The subscription offer, with the name of what asked for it. */
class SubscriptionDestination(trigger: String) : Destination("app://subscription/$trigger")

/** The screen that confirms a completed purchase. */
class SubscriptionSuccessDestination : Destination("app://subscription-success")

/** A page of the site's own content, such as its privacy policy. */
class WebContentDestination(type: WebContentType) : Destination("app://web/${type.name}")

/** The page that confirms the reader's e-mail address with [token]. */
class EmailVerificationDestination(token: String) : Destination("app://auth/verify/$token")

/** The page that sets a new password with [token]. */
class ResetPasswordDestination(token: String) : Destination("app://auth/reset/$token")

/** The account has been deleted: sign-in opens, to register anew. */
object AccountDestination {
    /**
     * Uses the same url as SignInDestination, so code that routes by url alone can't tell them
     * apart; only the type differs.
     */
    class Deleted : Destination("app://signin")
}

/** The app's first screen, the home feed. */
class RootDestination : Destination("app://home")

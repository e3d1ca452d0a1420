/*
 * Keeps one consent flag that delegating trackers share; the AtomicBoolean makes a grant set on
 * any thread visible to all of them.
 */
package privacy

import consent.ConsentAware
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the user's analytics consent for the whole app; trackers delegate [ConsentAware] to it.
 * Consent starts withheld until the consent flow grants it.
 */
open class ConsentGate : ConsentAware {
    override val consentFlag: AtomicBoolean = AtomicBoolean(false)
}

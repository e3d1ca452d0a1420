/*
 * Backs both repository calls with the consentFlag inherited from ConsentGate, so reading and
 * saving go straight to one shared atomic flag.
 */
package consent

import privacy.ConsentGate

/**
 * The app-wide consent record. It is also the gate that the analytics trackers read, so a saved
 * choice takes effect for the next event at once.
 */
object ConsentRepositoryImpl : ConsentGate(), ConsentRepository {
    override fun isConsentGiven(): Boolean = consentFlag.get()

    override fun saveConsent(consented: Boolean) = consentFlag.set(consented)
}

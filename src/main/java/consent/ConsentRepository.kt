/*
 * A read and write pair over one boolean consent value.
 */
package consent

/** The user's consent to analytics, as recorded by the privacy screens. */
interface ConsentRepository {
    fun isConsentGiven(): Boolean

    fun saveConsent(consented: Boolean)
}

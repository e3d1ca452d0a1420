/*
 * Exposes one AtomicBoolean holding the analytics consent, so every reader sees the latest value
 * set.
 */
package consent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Something that knows whether the user gave consent to analytics; the flag is read before each
 * event that needs consent.
 */
interface ConsentAware {
    val consentFlag: AtomicBoolean
}

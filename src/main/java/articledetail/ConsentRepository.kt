/*
 * Exposes itself under idlingResource for code that wants the plain IdlingResource type.
 */
package articledetail

import idling.IdlingResource

/** Counts the article pages' work in flight (page swipes, scroll tracking), for tests to wait on. */
class ConsentRepository : IdlingResource() {
    val idlingResource: IdlingResource get() = this
}

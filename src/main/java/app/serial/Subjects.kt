/*
 * Builds a fresh ClickSubject on every call; callers share nothing.
 */
package app.serial

/** Makes the subjects that screens pass their events through. */
object Subjects {
    fun <T> create(): ClickSubject<T> = ClickSubject()
}

/*
 * Splits the consent flow in two: the controller opens the form, and the screen underneath starts
 * and stops its progress indicator around the fetch.
 */
package consent

/** Brings up the consent form when the user still has to answer it. */
interface ConsentController {
    fun navigate()

    /** Brings up the form; with [force], even when the user has answered it. */
    fun show(force: Boolean)

    /** The screen under the consent form: it shows progress while the form's state is fetched. */
    interface ConsentParentView {
        fun showPrivacyProgress()

        fun hidePrivacyProgress()
    }
}

// Stand-in for the consent SDK's form (the consent message that the SDK fetches and shows over the
// activity), which can't be had here: a plain stand-in with no form. The user's answer stays in
// the app's own ConsentRepository.
package consent

import android.app.Activity

class ConsentManager(
    private val activity: Activity,
    private val parentView: ConsentController.ConsentParentView,
    private val consentRepository: ConsentRepository,
) : ConsentController {

    /** There is no form to fetch or show, so the progress the parent shows ends at once. */
    override fun navigate() {
        parentView.showPrivacyProgress()
        parentView.hidePrivacyProgress()
    }

    /** Brought up again from the settings: there is still no form, so it ends as [navigate] does. */
    override fun show(force: Boolean) = navigate()
}

package app.consent

import android.app.Activity
import android.content.Context
import consent.ConsentManager
import consent.ConsentController
import consent.ConsentRepository

object ConsentUiFactory {

    /**
     * Create a ConsentController backed by a ConsentManager, using the context
     * as both the activity and the parent view.
     */
    fun createConsentView(
        context: Context,
        consentRepository: ConsentRepository
    ): ConsentController {
        // Both casts throw ClassCastException unless context is an Activity that also implements
        // ConsentParentView.
        return ConsentManager(
            context as Activity,
            context as ConsentController.ConsentParentView,
            consentRepository
        )
    }
}

/*
 * Forwards the dialog's accept or reject choice straight to ConsentRepository and keeps no state
 * itself.
 */
package com.jaltevio.myaccount.cmp.usprivacy

import androidx.lifecycle.ViewModel
import consent.ConsentRepository

class UsPrivacyConsentViewModel constructor(
    private val consentRepository: ConsentRepository
) : ViewModel() {

    fun recordConsent(consented: Boolean) {
        consentRepository.saveConsent(consented)
    }
}

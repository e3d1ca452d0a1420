/*
 * Maps an SSO origin to an analytics value and reports it through the tracker as a registration
 * value-prop opening.
 */
package com.jaltevio.auth.ui.base

import analytics3.AnalyticsTracker
import analytics3.SsoEventMapper
import androidx.lifecycle.ViewModel
import com.jaltevio.domain.model.auth.SsoEventOrigin

class AuthViewModel(private val analyticsTracker: AnalyticsTracker) : ViewModel() {

    fun logSsoEvent(ssoEvent: SsoEventOrigin) {
        // Inside with, this is the mapped value, not the view model.
        with(SsoEventMapper.map(ssoEvent)) {
            analyticsTracker.trackRegistrationValuePropOpened(this)
        }
    }
}

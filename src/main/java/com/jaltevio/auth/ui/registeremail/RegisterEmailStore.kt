/*
 * Sets out the contract of the email registration store. Intents are what the view asks for,
 * states are what it renders, and labels are one-off events sent beside the state. The reducer
 * moves the state from Loading to Show, Error or Registered, and each of these replaces the last.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import auth.FieldValue
import registration.RegisterField
import app.auth2.ErrorMessage

interface RegisterEmailStore :
    Store<RegisterEmailStore.RegisterEmailIntent,
        RegisterEmailStore.RegisterEmailState,
        RegisterEmailStore.RegisterEmailLabel> {
    /**
     * The view model builds these from view events, one intent for each event.
     */
    sealed class RegisterEmailIntent {
        object Idle : RegisterEmailIntent()
        data class FillFields(val ssoEventOrigin: SsoEventOrigin) : RegisterEmailIntent()
        data class InitPage(val page: Int) : RegisterEmailIntent()
        /**
         * The bundle is nullable, so the executor must handle a missing bundle.
         */
        data class InitValues(val initValues: Bundle?) : RegisterEmailIntent()
        data class RegisterClicked(val values: List<FieldValue>) : RegisterEmailIntent()
        data class StoreValues(val values: List<FieldValue>) : RegisterEmailIntent()
    }

    sealed class RegisterEmailState {
        object Loading : RegisterEmailState()
        /**
         * The reducer copies the fields, values and buttonLabel unchanged from a Show message.
         * Values are looked up by String key.
         */
        data class Show(
            val registerFields: List<RegisterField>,
            val values: Map<String, FieldValue>,
            val buttonLabel: Int
        ) : RegisterEmailState()

        data class Error(val authException: AuthException) : RegisterEmailState()
        data class Registered(val email: String) : RegisterEmailState()
    }

    /**
     * Labels are not kept in the state, so a view that binds later does not get earlier labels
     * again.
     */
    sealed class RegisterEmailLabel {
        object Empty : RegisterEmailLabel()
        /**
         * This is a plain class, not a data class, so two PageLabel instances with the same page
         * are not equal.
         */
        class PageLabel(val page: Int) : RegisterEmailLabel()
        object Dismissed : RegisterEmailLabel()
        /**
         * Gives a validation error for each String key.
         */
        data class ShowErrorValidation(val errorValidator: Map<String, ErrorMessage>) : RegisterEmailLabel()
    }
}

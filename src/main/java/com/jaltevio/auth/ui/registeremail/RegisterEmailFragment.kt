/*
 * Builds the email registration form from a fixed field list and registers the reader with
 * AccountService. The fragment is both the view and the event source. It builds one
 * TextInputLayout per field in the order the fields arrive, pushes RegisterEmailEvent values into
 * a subject, and renders states and labels. The executor keeps the typed values as a name-to-value
 * map, restores them from a saved bundle, checks the required fields and starts the registration
 * on the IO dispatcher. Values travel as position-ordered lists matched to names by the order of
 * FIELDS, so both sides must keep that order.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth2.ErrorMessage
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.Subjects
import app.ui.AuthErrorHandler
import auth.FieldValue
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.auth.ui.registeremail.RegisterEmailStore.RegisterEmailIntent
import com.jaltevio.auth.ui.registeremail.RegisterEmailStore.RegisterEmailLabel
import com.jaltevio.auth.ui.registeremail.RegisterEmailStore.RegisterEmailState
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.solrodor.news.R
import app.auth.AccountService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment
import registration.RegisterField

/** What the reader does on the registration form. */
sealed class RegisterEmailEvent {
    /**
     * Carries the saved instance state, null on a first creation.
     */
    data class Init(val initValues: Bundle?) : RegisterEmailEvent()
    /**
     * The typed values in field order, sent as the view is destroyed.
     */
    data class Save(val values: List<FieldValue>) : RegisterEmailEvent()
    data object Start : RegisterEmailEvent()
    /**
     * The typed values in field order, sent by the submit button.
     */
    data class Submit(val values: List<FieldValue>) : RegisterEmailEvent()
    data class FillFields(val ssoEventOrigin: SsoEventOrigin) : RegisterEmailEvent()
    data class ShowPage(val page: Int) : RegisterEmailEvent()
}

sealed class RegisterEmailMessage {
    /**
     * Everything the form needs: the fields to build, the values to prefill by field name, and the
     * string resource for the button.
     */
    data class Show(val registerFields: List<RegisterField>, val values: Map<String, FieldValue>, val buttonLabel: Int) : RegisterEmailMessage()
    data class Error(val authException: AuthException) : RegisterEmailMessage()
    /**
     * Carries the email the service returned on success.
     */
    data class Registered(val email: String) : RegisterEmailMessage()
}

/**
 * The registration form's work: its fields, the values typed so far (kept across the view's
 * recreation), the check that required fields are filled, and the registration at the service.
 */
class RegisterEmailExecutor(
    private val accounts: AccountService,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<RegisterEmailIntent, Nothing, RegisterEmailState, RegisterEmailMessage, RegisterEmailLabel>(mainContext) {
    /**
     * Values by field name, kept beyond the view's life; register overwrites them with the
     * submitted form before validating, so a rejected form is kept as well.
     */
    private var values: Map<String, FieldValue> = emptyMap()
    /**
     * Replaced by each FillFields; the registration uses whichever origin came last.
     */
    private var ssoEventOrigin: SsoEventOrigin = SsoEventOrigin.MyAccount(Trigger.Screen)

    override fun executeIntent(intent: RegisterEmailIntent) {
        when (intent) {
            RegisterEmailIntent.Idle -> Unit
            is RegisterEmailIntent.FillFields -> {
                ssoEventOrigin = intent.ssoEventOrigin
                // Show carries FIELDS with the values held at this moment, so values restored or
                // stored earlier come back prefilled.
                dispatch(RegisterEmailMessage.Show(FIELDS, values, R.string.auth_register))
            }
            is RegisterEmailIntent.InitPage -> publish(RegisterEmailLabel.PageLabel(intent.page))
            is RegisterEmailIntent.InitValues -> intent.initValues?.let { saved ->
                values = FIELDS.mapNotNull { field -> saved.getString(field.name)?.let { field.name to FieldValue(it) } }.toMap()
            }
            is RegisterEmailIntent.StoreValues -> values = named(intent.values)
            is RegisterEmailIntent.RegisterClicked -> register(named(intent.values))
        }
    }

    /**
     * Pairs values with FIELDS by position; zip stops at the shorter list, so with three values
     * lastName is absent, and any values past the fourth are dropped.
     */
    private fun named(list: List<FieldValue>): Map<String, FieldValue> = FIELDS.zip(list).associate { (field, value) -> field.name to value }

    private fun register(form: Map<String, FieldValue>) {
        values = form
        // A field fails when it is required and its value is missing, null or blank, so a required
        // field holding only spaces fails.
        val empty = FIELDS.filter { it.required && form[it.name]?.value.isNullOrBlank() }
        if (empty.isNotEmpty()) {
            // Validation errors go out as a label rather than a state, and no registration starts.
            return publish(RegisterEmailLabel.ShowErrorValidation(empty.associate { it.name to ErrorMessage(R.string.trinity_mirror_error_not_empty) }))
        }
        scope.launch {
            // The call runs on ioContext and its result is handled back on mainContext; success
            // reports the email from the service's answer, not the typed one.
            withContext(ioContext) { accounts.completeSocialSignUp(form, ssoEventOrigin) }
                .onSuccess { dispatch(RegisterEmailMessage.Registered(it.email)) }
                .onFailure { dispatch(RegisterEmailMessage.Error(it as AuthException)) }
        }
    }

    companion object {
        /**
         * This order sets both the order of inputs on screen and the positions in every value
         * list; register checks each entry's required flag.
         */
        val FIELDS = listOf(
            RegisterField("email", R.string.auth_email_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true),
            RegisterField("password", R.string.auth_password_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, true),
            RegisterField("firstName", R.string.register_first_name, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, false),
            RegisterField("lastName", R.string.register_last_name, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, false),
        )
    }
}

/** The registration form, its fields as the executor gives them. Registered, it shows that the verification email is on its way. */
class RegisterEmailFragment : BaseNavigationFragment(R.layout.fragment_register_email),
    ViewContract<RegisterEmailState>, PresenterContract<RegisterEmailEvent> {

    private val viewModel: RegisterEmailViewModel by viewModels()
    /**
     * The subject that events() subscribes observers to; every send goes through it.
     */
    private val events = Subjects.create<RegisterEmailEvent>()
    /**
     * Field name to input, insertion-ordered as mutableMapOf is, so its values come out in the
     * order the fields were built; empty while no form exists.
     */
    private val inputs = mutableMapOf<String, TextInputLayout>()
    private val container get() = parentFragment?.parentFragment as AuthContainerFragment
    private val ssoOrigin: SsoEventOrigin
        get() = BundleCompat.getParcelable(requireArguments(), "ssoOrigin", SsoEventOrigin::class.java) ?: SsoEventOrigin.MyAccount(Trigger.Screen)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.showBackArrow()
        viewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))
        // Sent once the view model listens, which it does from the view's creation on.
        view.post {
            send(RegisterEmailEvent.Init(savedInstanceState))
            send(RegisterEmailEvent.FillFields(ssoOrigin))
        }
        // Each tap sends whatever is typed; the required-field check happens in the executor.
        view.requireViewById<View>(R.id.btnRegisterSubmit).setOnClickListener { send(RegisterEmailEvent.Submit(typed())) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes each text under its field name, the keys the executor's InitValues reads back.
        inputs.forEach { (name, input) -> outState.putString(name, input.editText?.text?.toString()) }
    }

    override fun onDestroyView() {
        // The values are sent before the inputs are cleared; after clearing, typed() would give an
        // empty list.
        if (inputs.isNotEmpty()) send(RegisterEmailEvent.Save(typed()))
        // Clearing lets showFields build a fresh form for the next view, since it does nothing
        // while inputs is non-empty.
        inputs.clear()
        super.onDestroyView()
    }

    /**
     * Follows the order of inputs, so positions match the built fields; a missing text becomes an
     * empty string.
     */
    private fun typed(): List<FieldValue> = inputs.values.map { FieldValue(it.editText?.text?.toString().orEmpty()) }

    private fun send(event: RegisterEmailEvent) = events.onNext(event)

    override fun events(observer: Observer<RegisterEmailEvent>): Disposable = events.subscribe(observer)

    override fun render(model: RegisterEmailState) {
        // Registered navigates to the account-created screen with the email and the current sso
        // origin; Error hands the exception to AuthErrorHandler.
        when (model) {
            RegisterEmailState.Loading -> Unit
            is RegisterEmailState.Show -> showFields(model)
            is RegisterEmailState.Error -> AuthErrorHandler.handleAuthError(model.authException, requireView(), requireActivity())
            is RegisterEmailState.Registered -> findNavController().navigate(R.id.actionAccountCreated, bundleOf("email" to model.email, "ssoOrigin" to ssoOrigin))
        }
    }

    private fun showFields(model: RegisterEmailState.Show) {
        // Builds the form once per view; later Show states leave the inputs, their typed text and
        // the button label alone.
        if (inputs.isNotEmpty()) return
        val form = requireView().requireViewById<LinearLayout>(R.id.llRegisterFields)
        model.registerFields.forEach { field ->
            val input = TextInputLayout(requireContext()).apply {
                hint = getString(field.label)
                addView(TextInputEditText(context).apply {
                    inputType = field.inputType
                    // Prefills from the values by field name; a field without one starts empty.
                    setText(model.values[field.name]?.value)
                })
            }
            inputs[field.name] = input
            form.addView(input)
        }
        requireView().requireViewById<android.widget.Button>(R.id.btnRegisterSubmit).setText(model.buttonLabel)
    }

    /**
     * A validation label sets or clears every input's error: a field absent from the map gets
     * null, so a field now filled loses its old message.
     */
    fun showLabel(label: RegisterEmailLabel) {
        when (label) {
            is RegisterEmailLabel.ShowErrorValidation -> inputs.forEach { (name, input) ->
                input.error = label.errorValidator[name]?.resolveMessage(requireContext())
            }
            // Dismissed closes the sheet by navigating the container up.
            RegisterEmailLabel.Dismissed -> container.navigateUp()
            RegisterEmailLabel.Empty, is RegisterEmailLabel.PageLabel -> Unit
        }
    }
}

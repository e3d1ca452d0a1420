/*
 * Shows a dialog where the user submits a screen name, and redraws it from a stream of view model
 * states. The Save button sends the typed text to the view model, and the Done button closes the
 * dialog. Each state is logged and rendered: a Message clears old errors and shows a loading
 * indicator, while Done, Register and Failure hide the indicator and then swap view groups or show
 * an error. Views are looked up lazily from the inflated layout. The typed text is saved under one
 * key and put back after view state is restored.
 */
package com.jaltevio.auth.ui.username

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import auth.AuthErrorCode
import com.google.android.material.textfield.TextInputLayout
import com.solrodor.news.R
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.launch
import loading.LoadingIndicator
import logging.Logger

class UsernameDialogFragment : UsernameBaseDialogFragment() {
    companion object

    private val viewModel by viewModels<UsernameViewModel>()

    /**
     * Each lookup throws through `!!` if it is first read while the fragment has no view, so these
     * fields must only be used between onCreateView and view destruction.
     */
    private val screenNameLayout: TextInputLayout by lazy { view?.findViewById<TextInputLayout>(R.id.tilScreenName)!! }
    private val saveButton: Button by lazy { view?.findViewById<Button>(R.id.btnSave)!! }
    private val doneButton: Button by lazy { view?.findViewById<Button>(R.id.btnDone)!! }

    private val registerGroup: Group by lazy { view?.findViewById<Group>(R.id.groupRegister)!! }
    private val doneGroup: Group by lazy { view?.findViewById<Group>(R.id.groupDone)!! }
    private val errorText: TextView by lazy { view?.findViewById<TextView>(R.id.tvError)!! }

    private fun hideKeyboard() {
        // Does nothing when the dialog or its window has no token yet.
        dialog?.window?.decorView?.windowToken?.let { windowToken ->
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun hideLoading() {
        LoadingIndicator.dismiss()
    }

    private fun bindButtons() {
        saveButton.setOnClickListener { onSaveClicked() }
        doneButton.setOnClickListener { onCancelClicked() }
    }

    private fun onSaveClicked() {
        viewModel.onSubmit(screenNameLayout.editText?.text.toString())
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun render(state: UsernameViewModel.State) {
        Logger.log(state.toString())
        // The `when` covers the four state classes the dialog handles, so each emission leads to
        // exactly one of the show methods below.
        when (state) {
            is UsernameViewModel.State.Done -> showDone()
            is UsernameViewModel.State.Message -> showMessage(state.message)
            is UsernameViewModel.State.Error.Register -> showRegister()
            is UsernameViewModel.State.Error.Failure -> showError(state.exception)
        }
    }

    private fun styleDialogWindow() = dialog?.window?.let { window ->
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.view_rounded_dialog))
        window.setGravity(Gravity.CENTER)
        val minWidth = resources.getDimensionPixelSize(R.dimen.sso_username_dialog_min_width)
        // A zero minimum width means the dialog spans the full width
        val width = if (minWidth == 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            minWidth
        }
        // Height follows the content, and width comes from the dimension, so a 300 px dimension
        // gives a 300 px wide window.
        window.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun showError(exception: AuthException) {
        hideLoading()
        // Nickname errors stay on the input field and the keyboard remains open for editing. Any
        // other error hides the keyboard and uses the separate error text.
        if (exception.type == AuthErrorCode.ERROR_INVALID_NICKNAME) {
            screenNameLayout.error = exception.errorMessage
        } else {
            hideKeyboard()
            errorText.text = exception.errorMessage
        }
    }

    private fun showDone() {
        hideLoading()
        doneGroup.visibility = View.VISIBLE
        registerGroup.visibility = View.GONE
    }

    private fun showMessage(@StringRes message: Int) {
        // Both error spots are cleared here, so errors from an earlier Failure disappear when a
        // Message arrives. The indicator stays up until a later Done, Register or Failure calls
        // hideLoading.
        screenNameLayout.error = null
        errorText.text = null
        LoadingIndicator.show(requireActivity(), message)
    }

    private fun showRegister() {
        hideLoading()
        doneGroup.visibility = View.GONE
        registerGroup.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When no dialog exists yet, the title is not removed and cancelability is left unchanged.
        dialog?.let {
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            isCancelable = true
        }
        return inflater.inflate(R.layout.dialog_username, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This key must match the one read in onViewStateRestored.
        outState.putString("edittext_content", screenNameLayout.editText?.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Styling runs here because by now the dialog window exists and its layout can be set.
        styleDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindButtons()

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { render(it) }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved bundle, `getString` is never called and the field is set to null text.
        screenNameLayout.editText?.setText(savedInstanceState?.getString("edittext_content", ""))
    }
}

/*
 * Shows the onboarding buttons and connects them to the view model. Taps go out as events through
 * a subject, the store's state comes back through render, and labels reach handleLabel, which
 * hands navigation to the hosting splash activity. The view model is given the view's lifecycle
 * rather than the fragment's, so the connection follows the view.
 */
package com.jaltevio.main.ui.splash.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import com.jaltevio.main.ui.splash.SplashActivity
import com.solrodor.news.MirrorApp
import com.solrodor.news.R
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf

/** The first run's welcome: sign in, or go on to the news. */
internal class OnboardingFragment : Fragment(R.layout.fragment_onboarding),
    ViewContract<OnboardingStore.State>, PresenterContract<OnboardingEvent> {

    /**
     * Built lazily with the factory from the app's graph, and kept across configuration changes
     * like any ViewModel.
     */
    private val viewModel: OnboardingViewModel by viewModels { (requireActivity().application as MirrorApp).graph.viewModelFactory }
    /**
     * Each click pushes one event into this subject, which events hands to its subscriber.
     */
    private val events = ClickSubject<OnboardingEvent>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<Button>(view, R.id.btnOnboardingSignIn).setOnClickListener { events.onNext(OnboardingEvent.SignInClicked) }
        ViewCompat.requireViewById<Button>(view, R.id.btnOnboardingContinue).setOnClickListener { events.onNext(OnboardingEvent.FinishOnboarding) }
        viewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))
    }

    override fun render(model: OnboardingStore.State) {
        // The sign-in button disappears once the reader is signed in, which leaves only the
        // continue button.
        ViewCompat.requireViewById<View>(requireView(), R.id.btnOnboardingSignIn).visibility = if (model.isSignedIn) View.GONE else View.VISIBLE
    }

    override fun events(observer: Observer<OnboardingEvent>): Disposable = events.subscribe(observer)

    fun handleLabel(label: OnboardingStore.Label) {
        // Requires this fragment to be hosted by SplashActivity; any other host fails the cast.
        val splash = requireActivity() as SplashActivity
        when (label) {
            OnboardingStore.Label.OpenSignIn -> splash.openSignIn()
            OnboardingStore.Label.Finished -> splash.openMain()
        }
    }
}

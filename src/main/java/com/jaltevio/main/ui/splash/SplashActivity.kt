/*
 * Runs the startup screen. On a fresh start it fetches the app config, then either shows
 * onboarding in the splash container or goes straight to the main screen. Onboarding later calls
 * back into openMain or openSignIn, and both finish this activity once the next screen is started.
 */
package com.jaltevio.main.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth.StartupState
import com.jaltevio.data.news.remote.request.AppConfigRequest
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.main.ui.splash.onboarding.OnboardingFragment
import com.solrodor.news.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The app's start: it loads the app config (which turns the optional tabs and features on), shows
 * the onboarding on the first run, then opens the main screen, handing on what it was started with
 * (a launcher shortcut's extras).
 */
class SplashActivity : AppCompatActivity() {
    @Inject lateinit var appConfigRequest: AppConfigRequest
    @Inject lateinit var startupState: StartupState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // After recreation with the onboarding fragment already restored, nothing is fetched or
        // added again; if no fragment was there yet, the whole start runs again.
        if (savedInstanceState != null && supportFragmentManager.findFragmentById(R.id.frSplashContent) != null) return
        // The coroutine is tied to this activity's lifecycle, so it is cancelled if the activity
        // is destroyed before the fetch returns.
        lifecycleScope.launch {
            // A failed load keeps the config stored before.
            appConfigRequest.fetchAppConfig()
            // Checked only after the fetch has returned, because both calls run in order in one
            // coroutine.
            if (startupState.isFirstRun()) {
                supportFragmentManager.beginTransaction().replace(R.id.frSplashContent, OnboardingFragment()).commit()
            } else {
                openMain()
            }
        }
    }

    fun openMain() {
        // Passes on the starting intent's action and extras, so a launcher shortcut's data reaches
        // the main screen; the action may be null.
        startActivity(Intent(this, MainActivity::class.java).setAction(intent.action).putExtras(intent))
        finish()
    }

    /** The main screen with the sign-in flow over it: in a task of its own, the link opens on the home feed. */
    fun openSignIn() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("app://signin"), this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}

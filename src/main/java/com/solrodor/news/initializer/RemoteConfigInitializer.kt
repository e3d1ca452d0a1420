/*
 * Sets up the feature-flag store at startup, then loads remote toggles in the background and
 * copies each flag's state into Crashlytics. Injection must happen first, because every step reads
 * the lateinit fields.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.featureflags.FeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoteConfigInitializer : Initializer<Unit> {

    @Inject
    lateinit var remoteConfig: FeatureFlags

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    private fun initRemoteConfig(context: Context) {
        remoteConfig.initialize(context, false)
        // Runs on a new scope over the injected dispatcher, so create returns before the remote
        // toggles arrive.
        CoroutineScope(ioContext).launch {
            remoteConfig.loadRemoteToggles()
            setCrashlyticsKeys()
        }
    }

    /**
     * Runs only after loadRemoteToggles, so each Crashlytics key records the value after the
     * remote load.
     */
    private fun setCrashlyticsKeys() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        FeatureFlags.allKeys().forEach {
            crashlytics.setCustomKey(it, remoteConfig.isEnabled(it))
        }
    }

    fun initialize(context: Context) {
        // Fills remoteConfig and ioContext; calling initRemoteConfig first would throw
        // UninitializedPropertyAccessException.
        InitializerComponent.from(context).injectRemoteConfigInitializer(this)
        initRemoteConfig(context)
    }

    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * androidx.startup runs these initializers before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            TimberInitializer::class.java,
            DependencyGraphInitializer::class.java,
        )
}

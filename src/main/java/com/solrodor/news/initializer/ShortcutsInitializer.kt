/*
 * Builds the app-shortcuts manager from the injected font and topic repositories, with
 * SplashActivity as the launch target. It then starts the manager, asks it to refresh, and returns
 * it as this initializer's result.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.jaltevio.main.ui.splash.SplashActivity
import io.realm.kotlin.internal.RealmInitializer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import app.data.FontProvider
import app.data.TopicRepository
import shortcutconfig.ShortcutsConfig
import shortcuts.ShortcutsManager

class ShortcutsInitializer : Initializer<ShortcutsManager> {

    @Inject
    lateinit var fontRepository: FontProvider

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    override fun create(context: Context): ShortcutsManager {
        // Must run before the config is built, because the config reads the injected repositories.
        InitializerComponent.from(context).injectShortcutsInitializer(this)

        val config = ShortcutsConfig(
            context,
            fontRepository,
            topicRepository,
            SplashActivity::class.java
        )
        val shortcutsManager = ShortcutsManager(
            context,
            config,
            ioContext
        )
        // start comes before refresh, and the same instance is returned, so a caller of this
        // initializer gets the running manager.
        shortcutsManager.start()
        shortcutsManager.refresh()
        return shortcutsManager
    }

    /**
     * RealmInitializer is listed so Realm is set up before the repositories passed into the config
     * are used.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            DependencyGraphInitializer::class.java,
            TimberInitializer::class.java,
            RealmInitializer::class.java,
        )
    }
}

package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer

/**
 * The advertising-id set-up, which UserIdInitializer waits for; it is injected through
 * [InitializerComponent].
 */
class AdIdHelperInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        InitializerComponent.from(context).injectAdIdHelperInitializer(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}

package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer

/** The media set-up's place in the start-up order; it is injected through [InitializerComponent]. */
class MediaInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        InitializerComponent.from(context).inject(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}

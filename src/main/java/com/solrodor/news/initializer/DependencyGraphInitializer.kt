package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.solrodor.news.MirrorApp

/**
 * Makes the app's objects (MirrorApp's graph) before the initializers that are injected from it
 * through [InitializerComponent].
 */
class DependencyGraphInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        (context.applicationContext as MirrorApp).graph
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

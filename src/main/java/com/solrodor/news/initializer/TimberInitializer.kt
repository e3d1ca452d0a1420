/*
 * Plants the release logging tree in Timber, with no dependencies, so other initializers can list
 * it to log safely.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import logging.ReleaseTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {

    fun plantTimberTree(context: Context) {
        Timber.plant(ReleaseTree())
    }

    override fun create(context: Context) {
        plantTimberTree(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

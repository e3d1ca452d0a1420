// Stand-in for Realm Kotlin's start-up initializer (part of the Realm replacement in stubs/io/realm):
// it hands on the application context that the in-memory realm needs no more of.
package io.realm.kotlin.internal

import android.content.Context
import androidx.startup.Initializer

class RealmInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context.applicationContext

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

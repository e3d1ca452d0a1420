/*
 * Gives code that is not injected a Hilt entry point of the given interface from the application
 * component.
 */
package app.locator

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** Finds the app's objects for code that the app does not make itself (views, adapters). */
object ComponentLocator {
    fun <T : Any> get(context: Context, type: Class<T>): T = EntryPointAccessors.fromApplication(context, type)
}

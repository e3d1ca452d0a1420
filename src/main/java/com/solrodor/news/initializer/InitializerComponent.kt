/*
 * Exposes Hilt singleton bindings to androidx.startup initializers, which Hilt cannot construct
 * itself. Each initializer calls from(context) and then its own inject method before reading any
 * lateinit field.
 */
package com.solrodor.news.initializer

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InitializerComponent {

    fun injectUserIdInitializer(initializer: UserIdInitializer)
    fun inject(initializer: MediaInitializer)
    fun injectShortcutsInitializer(initializer: ShortcutsInitializer)
    fun injectRemoteConfigInitializer(initializer: RemoteConfigInitializer)
    fun injectAdIdHelperInitializer(initializer: AdIdHelperInitializer)
    fun injectUrbanAirshipInitializer(initializer: UrbanAirshipInitializer)
    fun injectSubscriptionInitializer(initializer: SubscriptionInitializer)

    companion object {
        // Resolves through the application context, so a call from any Context reaches the same
        // singleton component.
        fun from(context: Context): InitializerComponent =
            EntryPointAccessors.fromApplication(context.applicationContext, InitializerComponent::class.java)
    }
}

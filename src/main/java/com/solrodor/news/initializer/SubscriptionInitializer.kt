/*
 * Creates the RevenueCat subscription client at startup from resource settings and the current
 * login token. The injected repository and dispatcher are passed into the client.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import config.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import login.LoginRepository as LoginAccessor
import subscription.RevenueCatClient
import subscription.SubscriptionRepository

class SubscriptionInitializer : Initializer<Unit> {

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var loginAccessor: LoginAccessor

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    fun initialize(context: Context) {
        InitializerComponent.from(context).injectSubscriptionInitializer(this)
        // Read from resources, so it is fixed per build variant rather than set at runtime; the
        // RevenueCat key is also read from resources.
        val subscriptionEnabled = context.resources.getBoolean(R.bool.subscription_enabled)
        // Read once at startup; a later login does not change the token given to this client.
        val token = loginAccessor.getAccessToken()
        val revenueCatKey = context.resources.getString(R.string.revenue_cat_key)
        // No reference to the client is kept here; debug is passed as false in every build.
        RevenueCatClient(
            debug = false,
            subscriptionEnabled = subscriptionEnabled,
            loginToken = token,
            revenueCatKey = revenueCatKey,
            context = context,
            subscriptionRepository = subscriptionRepository,
            ioContext = ioContext,
        )
    }

    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * Only the dependency graph is needed before this runs.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}

/*
 * Links the cached SSO user's id and email to analytics after startup. The cached user is read on
 * the injected dispatcher, and the link happens after a two-second delay. Because the work is
 * launched, initialize returns at once.
 */
package com.solrodor.news.initializer

import analytics3.SsoUserLinker
import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer
import app.auth.SessionManager
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.jaltevio.domain.model.auth.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class UserIdInitializer : Initializer<Unit> {

    @Inject
    lateinit var loginRepository: SessionManager

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var authAnalyticsRepository: SsoUserLinker

    /**
     * get() gives null on a failure result, so the id and email become empty strings and link is
     * still called.
     */
    private suspend fun Result<UserInfo, Throwable>.setUserIdFromResult() {
        val userInfo = get()
        val lynxId = userInfo?.userId ?: ""
        val email = userInfo?.email ?: ""
        authAnalyticsRepository.link(lynxId, email)
    }

    @SuppressLint("CheckResult")
    private fun trackUserPropertySsoUserId() {
        // A new scope over the IO dispatcher; nothing cancels this job, and it outlives create.
        CoroutineScope(ioContext).launch {
            val userInfo = loginRepository.getCachedUser()
            // The cached user is read before the delay, so a login during these two seconds is not
            // reflected.
            delay(2.seconds)
            userInfo.setUserIdFromResult()
        }
    }

    fun initialize(context: Context) {
        InitializerComponent.from(context).injectUserIdInitializer(this)
        trackUserPropertySsoUserId()
    }

    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * AdIdHelperInitializer is listed, so it completes before this initializer runs.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            TimberInitializer::class.java,
            DependencyGraphInitializer::class.java,
            AdIdHelperInitializer::class.java,
        )
    }

}

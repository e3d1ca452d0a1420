/*
 * Returns a new TeadsLimiter on each call, so sharing one means keeping the returned instance.
 */
package di

import limiter.TeadsLimiter

object LimiterModule {
    fun getTeadsLimiter(): TeadsLimiter = TeadsLimiter()
}

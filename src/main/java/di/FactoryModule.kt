/*
 * Supplies a factory whose every create call returns a new, unshared ContentCacheImpl.
 */
package di

import app.cache.ContentCache

object FactoryModule {
    fun provideFactory(): ContentCache.CacheFactory = Creator()
    private class Creator : ContentCache.CacheFactory {
        override fun create(): ContentCache  = ContentCache.ContentCacheImpl()
    }
}

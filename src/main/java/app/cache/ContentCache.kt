/*
 * Keeps Guava caches keyed by Content under integer ids, so callers register a typed cache once
 * and then get or put values by that id. An id must be registered before get or put uses it:
 * getCache casts the map lookup to a non-null Cache, and a missing id gives null, so the cast
 * throws. clear empties every cache and also drops every registration, so callers must register
 * again afterwards.
 */
package app.cache

import androidx.collection.ArrayMap
import com.google.common.cache.Cache
import com.jaltevio.domain.model.content.Content

interface ContentCache {
    fun <T> register(cacheableContent: CacheableContent<T>)
    fun <T> get(cacheId: Int, contentKey: Content?): T?
    fun <T : Any> put(cacheId: Int, contentKey: Content, cachedContent: T)
    fun clear()

    /** Makes each article page its own cache. */
    class Factory {
        fun create(): ContentCache = ContentCacheImpl()
    }

    /**
     * Content cacheable item
     */
    interface CacheableContent<T> {
        fun getId(): Int
        fun getCache(): Cache<Content, T>
    }

    class ContentCacheImpl : ContentCache {
        private val cacheableTypes = ArrayMap<Int, Cache<Content, Any>>()

        private fun <T> getCache(cacheableId: Int): Cache<Content, T> {
            @Suppress("UNCHECKED_CAST")
            return cacheableTypes[cacheableId] as Cache<Content, T>
        }

        override fun <T> register(cacheableContent: CacheableContent<T>) {
            // The first registration for an id wins, and later calls with the same id are ignored
            // even if they carry a different cache.
            if (cacheableTypes.containsKey(cacheableContent.getId()))
                return

            @Suppress("UNCHECKED_CAST")
            cacheableTypes[cacheableContent.getId()] = cacheableContent.getCache() as Cache<Content, Any>
        }

        override fun <T> get(cacheId: Int, contentKey: Content?): T? {
            val cache = getCache<T>(cacheId)
            return cache.getIfPresent(contentKey as Any)
        }

        override fun <T : Any> put(cacheId: Int, contentKey: Content, cachedContent: T) {
            val cache = getCache<T>(cacheId)
            cache.put(contentKey, cachedContent)
        }

        override fun clear() {
            if (cacheableTypes.isEmpty()) return

            cacheableTypes.values.forEach { it.invalidateAll() }
            cacheableTypes.clear() // Remove cache types to allow them to be added again
        }
    }

    interface CacheFactory {
        fun create(): ContentCache
    }
}

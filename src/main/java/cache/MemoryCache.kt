/*
 * A thread-safe, string-keyed store with no eviction; entries stay until the process ends.
 */
package cache

import java.util.concurrent.ConcurrentHashMap

/** Values kept in memory by key for the life of the process. */
class MemoryCache<T : Any> {
    /**
     * ConcurrentHashMap takes no null values, hence the T : Any bound.
     */
    private val values = ConcurrentHashMap<String, T>()

    fun get(key: String): T? = values[key]

    fun put(key: String, value: T) {
        values[key] = value
    }

    fun contains(key: String): Boolean = values.containsKey(key)
}

// Stand-in for Realm Kotlin's dynamic objects: a stored object read and written by property name,
// as schema migrations do.
package io.realm.kotlin.dynamic

import io.realm.kotlin.Realm
import kotlin.reflect.KClass

/** Reads the properties of an object, or of a snapshot of its values. */
open class DynamicRealmObject internal constructor(internal val values: Map<String, Any?>) {
    fun <T : Any> getValue(propertyName: String, clazz: KClass<T>): T {
        require(values.containsKey(propertyName)) { "No property $propertyName" }
        return clazz.javaObjectType.cast(values[propertyName])
    }
}

/** Writes the properties of a stored object. */
class DynamicMutableRealmObject internal constructor(private val target: Any) : DynamicRealmObject(valuesOf(target)) {
    /**
     * After set, getValue on this object still gives the value from before, unlike Realm Kotlin,
     * which reads the new one back.
     */
    fun <T> set(propertyName: String, value: T): DynamicMutableRealmObject {
        val field = Realm.persistedFields(target.javaClass).firstOrNull { it.name == propertyName }
            ?: throw IllegalArgumentException("${target.javaClass.simpleName} has no property $propertyName")
        field.set(target, value)
        return this
    }
}

internal fun valuesOf(target: Any): Map<String, Any?> =
    Realm.persistedFields(target.javaClass).associate { it.name to it.get(target) }

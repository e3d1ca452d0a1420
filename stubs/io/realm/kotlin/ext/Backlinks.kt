// Stand-in for Realm Kotlin's backlinks: the objects of a class whose property links to this one,
// read from the realm this object is stored in (none while it is not stored).
package io.realm.kotlin.ext

import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

class BacklinksDelegate<T : TypedRealmObject>(
    private val sourceProperty: KProperty1<T, *>,
    private val sourceClass: KClass<T>,
) : ReadOnlyProperty<TypedRealmObject, RealmResults<T>> {
    override fun getValue(thisRef: TypedRealmObject, property: KProperty<*>): RealmResults<T> =
        RealmResults(linking(thisRef, sourceProperty, sourceClass))
}

class EmbeddedBacklinksDelegate<T : TypedRealmObject>(
    private val sourceProperty: KProperty1<T, *>,
    private val sourceClass: KClass<T>,
) : ReadOnlyProperty<EmbeddedRealmObject, T> {
    override fun getValue(thisRef: EmbeddedRealmObject, property: KProperty<*>): T =
        linking(thisRef, sourceProperty, sourceClass).firstOrNull()
            ?: throw IllegalStateException("${thisRef.javaClass.simpleName} has no parent")
}

inline fun <reified T : TypedRealmObject> RealmObject.backlinks(sourceProperty: KProperty1<T, *>): BacklinksDelegate<T> =
    BacklinksDelegate(sourceProperty, T::class)

fun <T : TypedRealmObject> RealmObject.backlinks(sourceProperty: KProperty1<T, *>, sourceClass: KClass<T>): BacklinksDelegate<T> =
    BacklinksDelegate(sourceProperty, sourceClass)

inline fun <reified T : TypedRealmObject> EmbeddedRealmObject.backlinks(sourceProperty: KProperty1<T, *>): EmbeddedBacklinksDelegate<T> =
    EmbeddedBacklinksDelegate(sourceProperty, T::class)

/**
 * Unlike Realm, whose backlinks are live results kept by the database, this stub builds a fixed
 * list at each read by scanning every stored object of the source class and matching links by
 * identity.
 */
private fun <T : TypedRealmObject> linking(target: Any, sourceProperty: KProperty1<T, *>, sourceClass: KClass<T>): List<T> {
    val realm = Realm.owners[target] ?: return emptyList()
    return realm.objectsOf(sourceClass).filter { source ->
        when (val value = sourceProperty.get(source)) {
            is Collection<*> -> value.any { it === target }
            else -> value === target
        }
    }
}

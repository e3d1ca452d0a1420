// Stand-in for Realm Kotlin's Realm, which can't be used here (its JVM native library is x86-64
// only and its compiler plugin lags Kotlin 2.2). An in-memory realm: it keeps the objects of each
// class, runs one write transaction at a time (undoing the adds and deletes of a failed one), and
// answers the queries the app writes (see RealmQuery). Realm.open keeps one realm per configuration
// name for the life of the process, and runs the configuration's migration when the realm's schema
// version is older.
package io.realm.kotlin

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.dynamic.valuesOf
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** What copyToRealm does when an object with the same primary key is already stored. */
enum class UpdatePolicy { ERROR, ALL }

/** The realm as seen inside a write transaction. */
interface MutableRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = RealmQuery.ALL, vararg args: Any?): RealmQuery<T>

    /** The stored version of [obj] (the object itself, or the one with its primary key), or null. */
    fun <T : TypedRealmObject> findLatest(obj: T): T?

    /** Stores [instance] and every realm object it refers to; returns the stored object. */
    fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T

    fun delete(obj: BaseRealmObject)

    fun delete(objects: Iterable<BaseRealmObject>)
}

open class Realm {

    private val objects = LinkedHashMap<KClass<*>, MutableList<Any>>()
    private val writeLock = Mutex()
    private var schemaVersion = 0L

    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = RealmQuery.ALL, vararg args: Any?): RealmQuery<T> =
        RealmQuery(this, clazz, query, args.toList())

    suspend fun <R> write(block: MutableRealm.() -> R): R = writeLock.withLock { runTransaction(block) }

    fun <R> writeBlocking(block: MutableRealm.() -> R): R = synchronized(this) { runTransaction(block) }

    /** The objects of [clazz] and of its subclasses, in the order they were stored. */
    internal fun <T : Any> objectsOf(clazz: KClass<T>): List<T> = synchronized(objects) {
        objects.filterKeys { clazz.java.isAssignableFrom(it.java) }.values.flatten().map { clazz.java.cast(it) }
    }

    private fun <R> runTransaction(block: MutableRealm.() -> R): R {
        val before = synchronized(objects) { objects.mapValues { it.value.toList() } }
        try {
            return Transaction().block()
        } catch (e: Throwable) {
            // Only the set of stored objects is restored; fields set on stored objects during the
            // failed write keep their new values, where Realm rolls those back too.
            synchronized(objects) {
                objects.clear()
                before.forEach { (clazz, list) -> objects[clazz] = list.toMutableList() }
            }
            throw e
        }
    }

    private inner class Transaction : MutableRealm {
        override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
            this@Realm.query(clazz, query, *args)

        override fun <T : TypedRealmObject> findLatest(obj: T): T? {
            val stored = objectsOf(obj::class)
            stored.firstOrNull { it === obj }?.let { return it }
            val key = primaryKeyField(obj.javaClass) ?: return null
            return stored.firstOrNull { key.get(it) == key.get(obj) }
        }

        override fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy): T {
            store(instance, updatePolicy, Collections.newSetFromMap(java.util.IdentityHashMap()))
            // Returns the very object passed in, so later changes to it outside a write show in
            // the realm; Realm returns a separate managed copy.
            return instance
        }

        override fun delete(obj: BaseRealmObject) = synchronized(objects) {
            // An object not stored here is ignored; Realm throws for an object that this write
            // does not manage.
            objects[obj::class]?.removeAll { it === obj }
            Unit
        }

        override fun delete(objects: Iterable<BaseRealmObject>) = objects.toList().forEach { delete(it) }

        private fun store(instance: Any, updatePolicy: UpdatePolicy, seen: MutableSet<Any>) {
            if (!seen.add(instance)) return
            synchronized(objects) {
                val list = objects.getOrPut(instance::class) { mutableListOf() }
                if (list.none { it === instance }) {
                    val key = primaryKeyField(instance.javaClass)
                    val index = if (key == null) -1 else list.indexOfFirst { key.get(it) == key.get(instance) }
                    when {
                        index < 0 -> list.add(instance)
                        updatePolicy == UpdatePolicy.ALL -> list[index] = instance
                        else -> throw IllegalArgumentException(
                            "${instance.javaClass.simpleName} with primary key ${key!!.get(instance)} already exists"
                        )
                    }
                }
                owners[instance] = this@Realm
            }
            for (field in persistedFields(instance.javaClass)) {
                when (val value = field.get(instance)) {
                    is TypedRealmObject -> store(value, updatePolicy, seen)
                    is RealmList<*> -> value.filterIsInstance<TypedRealmObject>().forEach { store(it, updatePolicy, seen) }
                }
            }
        }
    }

    private fun migrate(migration: AutomaticSchemaMigration) = writeBlocking {
        val before = synchronized(objects) { objects.values.flatten().associateWith { valuesOf(it) } }
        migration.migrate(object : AutomaticSchemaMigration.MigrationContext {
            override fun enumerate(
                className: String,
                block: (oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject?) -> Unit,
            ) {
                val stored = synchronized(objects) { objects.filterKeys { it.simpleName == className }.values.flatten() }
                stored.forEach { block(DynamicRealmObject(before.getValue(it)), DynamicMutableRealmObject(it)) }
            }
        })
    }

    companion object {
        private val opened = HashMap<String, Realm>()

        /** The realm named by [configuration], brought up to its schema version. */
        fun open(configuration: RealmConfiguration): Realm = synchronized(opened) {
            val realm = opened.getOrPut(configuration.name) { Realm().apply { schemaVersion = configuration.schemaVersion } }
            if (realm.schemaVersion < configuration.schemaVersion) {
                configuration.migration?.let { realm.migrate(it) }
                realm.schemaVersion = configuration.schemaVersion
            }
            realm
        }

        /** How many stored objects link to [target], through a property or a list. */
        internal fun linkCount(target: Any): Int {
            val realm = owners[target] ?: return 0
            val stored = synchronized(realm.objects) { realm.objects.values.flatten() }
            return stored.count { source ->
                persistedFields(source.javaClass).any { field ->
                    when (val value = field.get(source)) {
                        is Collection<*> -> value.any { it === target }
                        else -> value === target
                    }
                }
            }
        }

        /** The realm each stored object lives in, for backlinks. */
        internal val owners: MutableMap<Any, Realm> = Collections.synchronizedMap(WeakHashMap())

        internal fun persistedFields(type: Class<*>): List<Field> =
            generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()

        internal fun primaryKeyField(type: Class<*>): Field? =
            persistedFields(type).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
    }
}

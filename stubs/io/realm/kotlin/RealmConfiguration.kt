// Stand-in for Realm Kotlin's RealmConfiguration: which realm to open (by name, within this
// process), its schema version and the migration that brings older stored objects up to it.
package io.realm.kotlin

import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(
    val name: String,
    val schema: Set<KClass<out TypedRealmObject>>,
    val schemaVersion: Long,
    val migration: AutomaticSchemaMigration?,
) {
    class Builder(private val schema: Set<KClass<out TypedRealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var migration: AutomaticSchemaMigration? = null

        fun name(name: String) = apply { this.name = name }
        /**
         * A negative version is kept here, unlike Realm Kotlin, which throws
         * IllegalArgumentException for it.
         */
        fun schemaVersion(version: Long) = apply { schemaVersion = version }
        fun migration(migration: AutomaticSchemaMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration(name, schema, schemaVersion, migration)
    }
}

// Stand-in for Realm Kotlin's schema migrations: run by Realm.open when the stored schema version is
// older than the configuration's.
package io.realm.kotlin.migration

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject

fun interface AutomaticSchemaMigration {
    fun migrate(migrationContext: MigrationContext)

    interface MigrationContext {
        /** Calls [block] for each stored object of the class: its values before the migration, and the object to change. */
        fun enumerate(className: String, block: (oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject?) -> Unit)
    }
}

// Stand-in for Realm Kotlin's @PersistedName: the name under which a property is stored, and so the
// name that query strings use for it.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PersistedName(val name: String)

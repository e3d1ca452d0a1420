// Stand-in for Realm Kotlin's @PrimaryKey: marks the field that identifies an object, so that
// copyToRealm with UpdatePolicy.ALL replaces the stored object with the same key.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

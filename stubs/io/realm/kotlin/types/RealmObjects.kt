// Stand-in for Realm Kotlin's object model (io.realm.kotlin.types), which can't be used here (its
// JVM native library is x86-64 only). Model classes implement these markers; the in-memory Realm in
// io.realm.kotlin stores them.
package io.realm.kotlin.types

/** Any object a realm can hold. */
interface BaseRealmObject

/** An object with its own class in the schema. */
interface TypedRealmObject : BaseRealmObject

/** A top-level object: stored, queried and deleted on its own. */
interface RealmObject : TypedRealmObject

/** An object that lives only inside its parent. */
interface EmbeddedRealmObject : TypedRealmObject

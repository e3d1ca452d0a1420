// Stand-in for Realm Kotlin's RealmAny (a value of any supported type); only its class is named.
package io.realm.kotlin.types

interface RealmAny

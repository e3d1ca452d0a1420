// Stand-in for Realm Kotlin's RealmList: a mutable list held by a model's property.
package io.realm.kotlin.types

interface RealmList<E> : MutableList<E>

internal class UnmanagedRealmList<E>(elements: Collection<E> = emptyList()) : ArrayList<E>(elements), RealmList<E>

/*
 * Builds a Realm query from a Criteria tree, with the same steps on both Realm and MutableRealm.
 * Rendering starts at level 0 and index 0. An empty rendered string yields an unfiltered query.
 * Otherwise the string is passed with its values spread as positional arguments.
 */
package app.query

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

fun <T : TypedRealmObject> Realm.select(clazz: KClass<T>, criteria: Criteria): RealmQuery<T> {
    val info = criteria.getCriteriaInfo()
    return if (info.string == "") {
        this.query(clazz)
    } else {
        this.query(clazz, info.string, *info.values.toTypedArray())
    }
}

fun <T : TypedRealmObject> MutableRealm.select(clazz: KClass<T>, criteria: Criteria): RealmQuery<T> {
    val info = criteria.getCriteriaInfo()
    return if (info.string == "") {
        this.query(clazz)
    } else {
        this.query(clazz, info.string, *info.values.toTypedArray())
    }
}

package app.query

import an.Query
import cn.Entity
import eo.ClassRef
import lm.Database
import io.realm.kotlin.Realm

fun <T : Entity> Realm.select(clazz: ClassRef<T>, criteria: Criteria): Query<T> {
    val info = criteria.getCriteriaInfo()
    // An empty rendered string means there is no condition at all, so every row is returned.
    return if (info.string == "") {
        this.queryAll(clazz)
    } else {
        // The values are spread as varargs in placeholder order.
        this.query(clazz, info.string, *info.values.toTypedArray())
    }
}

fun <T : Entity> Database.select(clazz: ClassRef<T>, criteria: Criteria): Query<T> {
    val info = criteria.getCriteriaInfo()
    return if (info.string == "") {
        this.queryAll(clazz)
    } else {
        this.query(clazz, info.string, *info.values.toTypedArray())
    }
}

/*
 * Keeps the home configuration in Realm. Both reads take the first HomeConfigDbo found, giving an
 * empty list or null when none is stored. Saving copies the given object inside a write
 * transaction.
 */
package app.config

import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class RealmHomeConfigRepository(private val realm: Realm) : HomeConfigRepository {

    override suspend fun getHomeConfigItems(): List<HomeConfigItemDbo> {
        return realm.query(HomeConfigDbo::class).first().find()?.homeConfigItems.orEmpty()
    }

    override suspend fun saveHomeConfig(home: HomeConfigDbo) {
        realm.write { putHomeConfig(home) }
    }

    override suspend fun getMeta(): MetaDbo? {
        return realm.query(HomeConfigDbo::class).first().find()?.meta
    }

    companion object {
        private fun MutableRealm.putHomeConfig(home: HomeConfigDbo): HomeConfigDbo {
            // UpdatePolicy.ALL updates stored objects that share a primary key instead of failing
            // on the duplicate.
            return copyToRealm(home, UpdatePolicy.ALL)
        }
    }
}

/*
 * Supplies the recommender's persistent reader id as a one-value flow. The first time, it makes a
 * random UUID and stores it; later, it returns the stored one.
 */
package app.feliz.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.UUID

/** The recommender's stored settings: the persistent reader id, made once and kept. */
class RemoteConfigSource(private val sharedPreferences: SharedPreferences) {

    fun preferences(): Flow<FelizPreferences> = flow {
        // Each collection reads the stored value again, and a UUID is made and written only when
        // none is stored yet.
        val id = sharedPreferences.getString(PERSISTENT_ID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(PERSISTENT_ID, it).apply() }
        emit(FelizPreferences(id))
    }

    class FelizPreferences(private val persistentId: String) {
        fun persistentId() = persistentId
    }

    private companion object {
        const val PERSISTENT_ID = "feliz_persistent_id"
    }
}

package advert

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Contract for bringing up an ad network SDK before ads are loaded.
 */
interface AdInitializer {
    /**
    Use this function to initialize the underlying adNetwork SDK
     */
    suspend fun initialize(context: Context)

    /**
    Use this function to observe the initialize status of the SDK
     */
    fun observeStatus(): Flow<String>
}

/*
 * Declares suspend calls that read the stored home screen items and metadata and save a new home
 * configuration.
 */
package app.config

import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo

interface HomeConfigRepository {
    suspend fun getHomeConfigItems(): List<HomeConfigItemDbo>
    suspend fun getMeta(): MetaDbo?
    suspend fun saveHomeConfig(home: HomeConfigDbo)
}

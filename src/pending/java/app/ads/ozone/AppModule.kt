/*
 * Builds the Ozone Prebid configuration from string resources: one site id plus two maps from ad
 * slot to config id, one for article pages and one for section pages. All the values are read at
 * once each time create runs, so the returned config holds fixed strings rather than resource
 * references.
 */
package app.ads.ozone

import android.content.Context
import app.di.R
import ozone.OzonePrebidConfig
import ozone.OzonePrebidConfig.AdSlot
import ozone.OzonePrebidConfigImpl

class AppModule {

    fun create(context: Context): OzonePrebidConfig {
        val resources = context.resources
        val siteId = resources.getString(R.string.ozone_site_id)
        // There are seven slots, the sticky banner, MPU 1 to 5 and a catch-all, and each takes the
        // article config id with the matching name.
        val adSlotPairs = listOf(
            Pair(AdSlot.STICKY_BANNER, resources.getString(R.string.article_sticky_banner_ozone_config_id)),
            Pair(AdSlot.MPU_1, resources.getString(R.string.article_mpu_1_ozone_config_id)),
            Pair(AdSlot.MPU_2, resources.getString(R.string.article_mpu_2_ozone_config_id)),
            Pair(AdSlot.MPU_3, resources.getString(R.string.article_mpu_3_ozone_config_id)),
            Pair(AdSlot.MPU_4, resources.getString(R.string.article_mpu_4_ozone_config_id)),
            Pair(AdSlot.MPU_5, resources.getString(R.string.article_mpu_5_ozone_config_id)),
            Pair(AdSlot.MPU_CATCH_ALL, resources.getString(R.string.article_mpu_catch_all_ozone_config_id))
        )
        // toMap keeps the last pair for a repeated key, so a slot listed twice would lose its
        // first id.
        val articleConfigIds = adSlotPairs.toMap()
        // Holds the same seven slots as the article map, read from the section resources and
        // turned into a map in one expression.
        val sectionConfigIds = listOf(
            Pair(AdSlot.STICKY_BANNER, resources.getString(R.string.section_sticky_banner_ozone_config_id)),
            Pair(AdSlot.MPU_1, resources.getString(R.string.section_mpu_1_ozone_config_id)),
            Pair(AdSlot.MPU_2, resources.getString(R.string.section_mpu_2_ozone_config_id)),
            Pair(AdSlot.MPU_3, resources.getString(R.string.section_mpu_3_ozone_config_id)),
            Pair(AdSlot.MPU_4, resources.getString(R.string.section_mpu_4_ozone_config_id)),
            Pair(AdSlot.MPU_5, resources.getString(R.string.section_mpu_5_ozone_config_id)),
            Pair(AdSlot.MPU_CATCH_ALL, resources.getString(R.string.section_mpu_catch_all_ozone_config_id))
        ).toMap()
        // Takes the site id, then the article map, then the section map; both maps share one type,
        // so swapping them would still compile.
        return OzonePrebidConfigImpl(siteId, articleConfigIds, sectionConfigIds)
    }

}

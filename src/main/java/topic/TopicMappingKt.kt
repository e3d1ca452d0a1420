/*
 * Builds a premium-tab Topic from a stored news topic. The topic's key serves as both id and key,
 * the group key as name and title, and the aspect ratio is left empty.
 */
package topic

import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.domain.model.Topic

fun NewsTopicDbo.toPremiumTopic(groupKey: String, adId: String, videoAdId: String): Topic =
    Topic(
        id = this.key,
        key = this.key,
        type = Topic.Type.PremiumTab,
        name = groupKey,
        title = groupKey,
        ads = Topic.Ads(adId = adId, videoAdId = videoAdId),
        aspectRatio = "",
        eTag = this.eTag,
    )

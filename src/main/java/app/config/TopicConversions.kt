package app.config

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.domain.model.Topic

/**
 * Maps a stored config topic to a domain Topic; the id joins the group key and key with an
 * underscore, e.g. "news_local".
 */
fun ConfigTopicDbo.toTopic(): Topic = Topic(
    // Topic Id
    id = "${groupKey}_$key",
    // Topic Name
    name = title,
    // Topic Type
    type = Topic.Type.Article,
    // Topic Stream
    stream = groupKey,
    // Topic Slug
    slug = slug,
    // Topic Ads
    ads = Topic.Ads(
        unit = adsUnit, position = adsPosition
    ),
    // Topic Image URL
    imageUrl = imageUrl,
    // Topic Brand
    brand = "",
    // Topic OMU
    omu = isSelected,
    // Topic Order Index
    orderIndex = orderIndex
)

/*
 * Round-trips a VideoInput through an Android Parcel under Robolectric and checks that the rebuilt
 * value equals the original. The input holds an article with an author and tags, a topic with an
 * ad unit, and video content with an image, so the CREATOR must read back every field that
 * writeToParcel writes, in the same order.
 */
package com.jaltevio.video.util

import android.os.Parcel
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.VideoContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoInputTest {

    @Test
    fun theVideoScreensArticleTopicAndVideoComeBackFromAParcel() {
        val input = VideoInput(
            ArticleUi(
                "1001", "Example Gazette", "news", null, "https://example.test/1001", null, "Bridge reopens",
                listOf(Author("a1", "Mira Holt", null, "Reporter", null, false, -1)), "transport", 1_765_000_000_000,
                Tag(7, "Transport", true, 0), listOf(Tag(7, "Transport", true, 0)), true, false, false, null,
            ),
            Topic("t1", "transport", Topic.Type.Article, "Transport", ads = Topic.Ads(unit = "/123/transport")),
            VideoContent("video", ImageContent("image", "c1"), "c2"),
        )
        val parcel = Parcel.obtain()
        input.writeToParcel(parcel, 0)
        // Rewinds to the start; otherwise reading would begin where writing ended.
        parcel.setDataPosition(0)

        assertEquals(input, VideoInput.CREATOR.createFromParcel(parcel))
    }
}

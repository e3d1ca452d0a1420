/*
 * Turns a domain ArticleUi into the three-part ArticleContent that the article view renders, and
 * can also produce the tag model on its own. map gathers each piece through private helpers: image
 * URLs resolved for the configured view type, a subtype picked by priority, a lowercased date from
 * the injected formatter, and a comments model masked by the app and article flags. mapTag is
 * public so ArticlePresenter can reuse it, and getSubtype also calls it when no other subtype
 * applies.
 */
package article.ui

import article.ui.ArticleView.ArticleContent
import article.ui.ArticleView.ArticleContent.ArticleBody
import article.ui.ArticleView.ArticleContent.ArticleBody.ArticleTag
import article.ui.ArticleView.ArticleContent.ArticleBottom
import article.ui.ArticleView.ArticleContent.ArticleTop
import com.jaltevio.domain.model.ArticleUi
import teaser.LeadMediaType
import teaser.Subtype
import teaser.TeaserImageHelper
import text.StringUtils
import java.util.Locale
import images.ImageRatioResolver

interface ArticleModelMapper {

    fun map(articleUi: ArticleUi): ArticleContent
    fun mapTag(articleUi: ArticleUi): ArticleTag

    /**
     * viewType selects the image ratio and URL, isCommentingEnabled is the app-wide comments
     * switch, isSubscriptionEnabled gates the premium subtype, and getTeaserDate turns publish
     * milliseconds into display text.
     */
    class ArticleModelMapperImpl(
        private val viewType: Int,
        private val isCommentingEnabled: Boolean,
        private val isSubscriptionEnabled: Boolean,
        private val getTeaserDate: ((createdMilliseconds: Long) -> String),
        private val imageRatioResolver: ImageRatioResolver
    ) : ArticleModelMapper {
        // Only an article with exactly one author gets an author image
        private fun ArticleUi.findSingleTagName(): String? {
            return if (this.authors.isNotEmpty() && this.authors.size <= 1) {
                this.authors.first().imageUrl
            } else null
        }

        private fun createCommentsModel(
            isAppCommentingEnabled: Boolean,
            areArticleCommentsEnabled: Boolean,
            commentsCount: Int
        ): ArticleBottom.Comments {
            return ArticleBottom.Comments(
                isAppCommentingEnabled,
                areArticleCommentsEnabled,
                commentsCount
            )
        }

        /**
         * Resolves the lead image URL. A non-empty imageUrlFormat is filled with the ratio value
         * found for viewType, giving an empty string when no ratio is found. Without a format, the
         * helper builds the URL from the article directly.
         */
        private fun getMegaphoneText(articleUi: ArticleUi): String {
            val copy = articleUi.imageUrlFormat
            return if (!copy.isNullOrEmpty()) {
                TeaserImageHelper.findImageRatio(imageRatioResolver, viewType)?.let {
                    String.format(copy, it.value)
                } ?: ""
            } else {
                TeaserImageHelper.getImageUrl(articleUi, viewType)
            }
        }

        /**
         * Live articles get no media badge, whatever their mediaType.
         */
        private fun ArticleUi.getLeadMediaType(): LeadMediaType {
            return if (this.isLive) {
                LeadMediaType.None
            } else {
                mapMediaType(this.mediaType)
            }
        }

        /**
         * Passes the megaphone value through as is, or null when the article has none.
         */
        private fun ArticleUi.getImageUrl(): String? {
            return when {
                megaphone != null -> {
                    megaphone
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Branches are tried in order and the first match wins, so an article that is both
         * sponsored and paywalled shows the sponsored label. With subscriptions disabled, a
         * paywalled article falls through to the later checks.
         */
        private fun ArticleUi.getSubtype(): Subtype {

            return when {
                this.isAdFeature -> Subtype.Label("ad feature")
                this.isSponsored -> Subtype.Label("sponsored")
                this.isAdvertorial -> Subtype.Label("advertorial")
                this.paywallStatus && isSubscriptionEnabled -> Subtype.Premium("premium")
                this.isOpinion -> Subtype.Opinion("opinion")
                this.isLive -> Subtype.Live("live | updates")
                this.isBreaking -> Subtype.Breaking("breaking")
                this.isExclusive -> Subtype.Exclusive("exclusive")
                // A label is used only if it is non-empty and not hidden; otherwise the article's
                // tag becomes the subtype.
                this.label != null && !this.label.isNullOrEmpty() && !this.isLabelHidden -> Subtype.Label(
                    this.label ?: ""
                )
                else -> {
                    Subtype.Tagged(
                        mapTag(
                            this
                        )
                    )
                }
            }
        }

        /**
         * A fixed UK locale keeps lowercasing independent of the device locale, so a formatter
         * output of "2 Hours Ago" becomes "2 hours ago".
         */
        private fun ArticleUi.getFormattedDate(): String {
            return getTeaserDate(this.contentPublishDate)
                .lowercase(Locale.UK)
        }

        /**
         * Matching is exact and case-sensitive, so "Video" or an empty string maps to None.
         */
        private fun mapMediaType(type: String): LeadMediaType {
            return when (type) {
                "video" -> LeadMediaType.Video
                "image" -> LeadMediaType.Image
                "gallery" -> LeadMediaType.Gallery
                else -> LeadMediaType.None
            }
        }

        override fun map(articleUi: ArticleUi): ArticleContent {
            // A null heading becomes an empty headline, and surrounding whitespace is dropped.
            val headline = articleUi.heading.orEmpty().trim()
            val leadText = articleUi.leadText
            val tag = mapTag(articleUi)
            val articleStyle = articleUi.articleStyle
            val teaserStyle = articleUi.teaserStyle
            val megaphone: String? = articleUi.getImageUrl()
            val imageUrl = getMegaphoneText(articleUi)
            val authorImageUrl = articleUi.findSingleTagName()
            val subtype = articleUi.getSubtype()
            val leadMediaType: LeadMediaType = articleUi.getLeadMediaType()

            val timestamp = articleUi.getFormattedDate()
            // The count becomes -1 unless both the app switch and the article allow comments; for
            // example, 12 comments on a comments-disabled article give -1.
            val commentsCount = if (isCommentingEnabled && articleUi.commentsEnabled) {
                articleUi.commentCount
            } else -1

            val commentsData = createCommentsModel(
                isCommentingEnabled,
                articleUi.commentsEnabled,
                commentsCount
            )
            val isSaved: Boolean = articleUi.isSaved
            val isRead: Boolean = articleUi.isRead
            return ArticleContent(
                ArticleTop(
                    imageUrl = imageUrl,
                    authorImageUrl = authorImageUrl,
                    subtype = subtype,
                    leadMediaType = leadMediaType
                ),
                ArticleBody(
                    headline = headline,
                    leadText = leadText,
                    tag = tag,
                    megaphone = megaphone,
                    articleStyle = articleStyle,
                    teaserStyle = teaserStyle
                ),
                ArticleBottom(
                    timestamp = timestamp,
                    comments = commentsData,
                    savedArticlesEnabled = !articleUi.isSavingDisabled,
                    isSaved = isSaved
                ),
                isRead = isRead
            )
        }

        /**
         * Prefers primaryTag and falls back to the first entry of tags. A tag with an empty name
         * keeps the "News" name but its own id. With no primary tag and tags holding id 5 named
         * "sport", the result has id 5 and the display text of "sport".
         */
        override fun mapTag(articleUi: ArticleUi): ArticleTag {
            var unknownTagValue = "News"

            return if (articleUi.primaryTag != null || !articleUi.tags.isEmpty()) {
                val primaryTag = articleUi.primaryTag ?: articleUi.tags.first()
                if (primaryTag.name.isNotEmpty()) {
                    unknownTagValue = StringUtils.toDisplayText(primaryTag.name)
                }
                ArticleTag(
                    id = primaryTag.id, name = unknownTagValue
                )
            } else {
                unknownTagValue = "News"

                // Untagged articles fall back to id -1, see ArticleTag.hasId()
                ArticleTag(
                    id = -1,
                    name = unknownTagValue
                )
            }
        }
    }
}

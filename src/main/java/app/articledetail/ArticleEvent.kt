/*
 * Defines the closed set of user actions and lifecycle signals for the article detail screen, each
 * as a subtype of one sealed class. Cases without payload are data objects, so each use refers to
 * one shared instance. Cases that need input are data classes whose fields carry it to whatever
 * handles the event. Because the class is sealed, a when over ArticleEvent can be exhaustive
 * without an else branch, and adding a case makes every such when fail to compile until it handles
 * the new case.
 */
package app.articledetail

import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.util.SubscriptionTrigger
import app.speech.TextToSpeechState
import paywall.UserType

/**
 * Subtypes may be declared only in this package and module, which keeps the set closed.
 */
sealed class ArticleEvent {
    data object SavedArticleClicked : ArticleEvent()
    data object OpenCommentsClicked : ArticleEvent()
    data object RefreshArticle : ArticleEvent()
    data object FetchTaboolaRecommendations : ArticleEvent()
    data class ShareContentClicked(val shareArticleTitleString: String, val shareIdTypeString: String) : ArticleEvent()
    data object RequestTextToSpeech : ArticleEvent()
    data class RefreshWhenRequestTextToSpeechEvent(val articleId: String, val textToSpeechState: TextToSpeechState) : ArticleEvent()
    data object WhatsAppPrivacyPolicyClicked : ArticleEvent()
    data object WhatsAppPlacementClicked : ArticleEvent()
    data object IncrementPrimaryTagPlacementCount : ArticleEvent()
    data object LeadMediaTagClicked: ArticleEvent()
    /**
     * The ad id is nullable, so a handler must cope with there being no current topic id.
     */
    data class LoadAds(val currentTopicAdId: String?) : ArticleEvent()
    data object PrimaryTagPlacementClicked : ArticleEvent()
    data object TrackWhatsAppPlacementDisplayed : ArticleEvent()
    data class AuthorClicked(val author: Author) : ArticleEvent()
    data class RecommendedArticleClicked(val url: String, val articleId: String, val referrer: String) : ArticleEvent()
    data class TrackArticleScroll(val scrollPercentage: Int) : ArticleEvent()
    data class MoreTagsClicked(val tag: Tag) : ArticleEvent()
    data class SignInClicked(val ssoEventOrigin: SsoEventOrigin) : ArticleEvent()
    data object LeadMediaClicked : ArticleEvent()
    /**
     * These three media clicks carry the same nullable Content field, so their handlers must
     * accept null content.
     */
    data class JwVideoClicked(val articleLightContent: Content?) : ArticleEvent()
    data class GalleryClicked(val articleLightContent: Content?) : ArticleEvent()
    data class YouTubeClicked(val articleLightContent: Content?) : ArticleEvent()
    data class ImageClicked(val content: ImageContent) : ArticleEvent()
    data class SubscriptionTriggerClicked(val trigger: SubscriptionTrigger) : ArticleEvent()
    /**
     * As data classes, two Pause events with equal field values compare equal, which matters if
     * events are deduplicated.
     */
    data class Pause(val percentage: Int, val isActivityResumed: Boolean) : ArticleEvent()
    data class Resume(val displayBlurredBackground: Boolean, val isWelveRixArticle: Boolean) : ArticleEvent()
    data class PaywallDisplayed(val type: UserType) : ArticleEvent()

    /**
     * Destroy has no payload, and as a data object its toString prints just its name.
     */
    data object Destroy : ArticleEvent()
    /** The reader reached the end of the article. */
    data object ScrolledToBottom : ArticleEvent()
    /** The reader read far enough for the article's placements. */
    data object OnPlacementsRead : ArticleEvent()
}

/*
 * Defines the contract of an MVIKotlin store whose state is built around a single article and its
 * topic key. Callers send Action values as intents, read one State snapshot, and receive one-off
 * Effect values as labels. Those labels ask the screen to open media, dialogs or links, to share,
 * and to show or hide ads and placements. Besides the store API, implementations must provide
 * release and listenToRemoteContentProcessor.
 */
package app.articledetail

import app.melvato.MelvaTo
import android.content.Intent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.util.SubscriptionTrigger
import app.speech.TextToSpeechState
import com.arkivanov.mvikotlin.core.store.Store
import paywall.Access
import paywall.UserType
import app.content.ContentType
import ads.AdLoadError

interface ArticleStore :
    Store<ArticleStore.Action, ArticleStore.State, ArticleStore.Effect> {

    /**
     * Only articleUi and topicKey have no default, so a fresh State starts unlocked, with no
     * paywall, content, web view or placements. Being a data class, each change is a copy() that
     * yields a new snapshot. contentList defaults to null, which is distinct from an empty list.
     */
    data class State(
        val articleUi: ArticleUi,
        val topicKey: String,
        val hasActivePaywall: Boolean = false,
        val queryString: String? = null,
        val isContentLoaded: Boolean = false,
        val contentList: List<Content>? = null,
        val isArticleLocked: Boolean = false,
        val displayPrimaryTagPlacement: Boolean = false,
        val displayWhatsAppPlacement: Boolean = false,
        val shouldShowWebView: Boolean = false,
        /** The article changed after its content was shown, so its header rows show it anew. */
        val shouldRefreshHeader: Boolean = false,
    )

    /**
     * Sealed, so a when over Action can be exhaustive. Data objects stand for intents without
     * arguments, and data classes carry the values the store needs.
     */
    sealed class Action {
        data object Destroy : Action()
        data class PaywallDisplayed(val type: UserType) : Action()
        /**
         * percentageViewed is a plain Int with no range enforced here. The same holds for
         * scrollPercentage in TrackArticleScroll.
         */
        data class Pause(val percentageViewed: Int, val isActivityResumed: Boolean) : Action()
        data object UnlockArticleIfNeeded : Action()
        data class Resume(
            val displayBlurredBackground: Boolean,
            val isWelveRixArticle: Boolean
        ) : Action()
        data class SubscriptionTriggerClicked(val trigger: SubscriptionTrigger) : Action()
        data object RequestTextToSpeech : Action()
        /**
         * Carries the same two values as Effect.RefreshWhenTextToSpeechEvent, an article id and a
         * TextToSpeechState.
         */
        data class RefreshAfterRequestTextToSpeech(
            val articleId: String,
            val textToSpeechState: TextToSpeechState
        ) : Action()
        data object SavedArticleClicked : Action()
        data object ViewCreated : Action()
        data class TrackArticleScroll(val scrollPercentage: Int) : Action()
        data class RecommendedArticleClicked(
            val url: String,
            val articleId: String,
            val referrer: String
        ) : Action()

        /**
         * The name RefreshArticle exists both here and in Effect, so code outside must write
         * Action.RefreshArticle or Effect.RefreshArticle to tell them apart.
         */
        data object RefreshArticle : Action()
        data object LeadMediaClicked : Action()
        data object LeadMediaTagClicked : Action()
        data class SignInClicked(val ssoEventOrigin: SsoEventOrigin) : Action()
        data class ImageClicked(val content: ImageContent) : Action()
        /**
         * These click intents take a nullable Content, while Effect.OpenVideo requires a non-null
         * one. A null value therefore has to be handled before an OpenVideo can be built.
         * OpenGallery keeps the content nullable.
         */
        data class JwVideoClicked(val articleLightContent: Content?) : Action()
        data class YouTubeClicked(val articleLightContent: Content?) : Action()
        data class GalleryClicked(val articleLightContent: Content?) : Action()
        data class AuthorClicked(val author: Author) : Action()
        data object OpenCommentsClicked : Action()
        data class ShareContentClicked(
            val shareArticleTitleString: String,
            val shareIdTypeString: String
        ) : Action()
        data class MoreTagsClicked(val tag: Tag) : Action()
        /**
         * Reports a finished content job with its article id and a flag for a parsing error.
         */
        data class ContentJobProcessDone(
            val articleId: String,
            val isParsingError: Boolean
        ) : Action()
        data object SetupPlacementsIfNeeded : Action()
        data object PrimaryTagPlacementClicked : Action()
        data object IncrementPrimaryTagPlacementCount : Action()
        /**
         * The topic ad id may be null.
         */
        data class LoadAds(val currentTopicAdId: String?) : Action()
        data object FetchTaboolaRecommendations : Action()
        data object WhatsAppPlacementClicked : Action()
        data object WhatsAppPrivacyPolicyClicked : Action()
        data object TrackWhatsAppPlacementDisplayed : Action()
    }

    /**
     * Sealed like Action. These are published as labels, so each is a single event rather than
     * part of State.
     */
    sealed class Effect {
        data object AddWhatsAppPlacement : Effect()
        data object TrackPaywallSubscribePressed : Effect()
        data class RefreshWhenTextToSpeechEvent(
            val articleId: String,
            val state: TextToSpeechState
        ) : Effect()
        /**
         * count is nullable, so a paywall can be requested without any count.
         */
        data class ShowPaywall(val state: Access, val count: Int?) : Effect()
        data class DisplayBlurredBackground(val imageUrl: String) : Effect()
        data class ShowSoftNag(val state: MelvaTo.Default) : Effect()
        data class ShowUnVerifyDialog(val email: String) : Effect()
        data object RefreshArticle : Effect()
        /**
         * Hands the whole ArticleUi to the receiver, not just an id.
         */
        data class OnArticleSelectedNotifyActivity(val articleUi: ArticleUi) : Effect()
        data class OpenVideo(
            val articleUi: ArticleUi,
            val contentType: ContentType,
            val content: Content
        ) : Effect()

        data class OpenImage(val content: ImageContent) : Effect()
        data class OpenLoginDialog(val origin: SsoEventOrigin) : Effect()
        data class OpenGallery(val content: Content?) : Effect()
        data class ShareArticle(val intent: Intent) : Effect()
        data class OpenComments(val articleUi: ArticleUi) : Effect()
        data class OpenSingleTopic(
            val topicKey: String,
            val activityTitle: String
        ) : Effect()

        data object SavedArticleRemoved : Effect()
        data object SavedArticleAdded : Effect()
        data class OpenWebPrivacyPolicy(val url: String) : Effect()
        data class OpenWhatsAppGroup(val url: String) : Effect()
        data class ShowLeaderboardAd(val adView: AdLoadError) : Effect()
        data object HideLeaderboardAd : Effect()
        data object ReplaceMoreTagsWithPrimaryTagPlacement : Effect()
        data class OnAdLoaded(val adView: AdLoadError, val adContentType: Int) : Effect()
        data object AddTaboolaViewUnit : Effect()
        data class OpenSubscriptionDialog(val trigger: SubscriptionTrigger) : Effect()
        data object OnTopicAddedFromRecommendationPlacement : Effect()
    }

    /**
     * Declared apart from the Store API, next to the Destroy action. The interface itself sets no
     * order between calling release, sending Destroy and disposing the store.
     */
    fun release()

    /** Follows the background fetches of article content, so the page reloads when its own arrives. */
    fun listenToRemoteContentProcessor()
}

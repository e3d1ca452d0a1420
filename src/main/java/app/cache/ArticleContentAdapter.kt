/*
 * Turns an article's ContentCollection into RecyclerView rows. Each position's item is classified
 * into an integer view type, a holder is built for that type, and binding hands the holder the
 * shared click stream, the content cache, the current ArticleUi and the item. contentCollection is
 * the one source for row counts, ids and items. clear() sets it to null, after which getItemCount
 * returns 0 and the nullable accessors return null or NO_POSITION. Some mutators issue their own
 * RecyclerView notifications; setContent, refreshCollection and clear issue none here.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.ads.TeadsLayoutHandle
import cover.ArticleCoverView as ContentCardView
import app.article.collection.ContentCollection
import commentscount.CommentCountContentTypeView as CommentCountView
import overflowing.OverFlowingView
import moretags.MoreTagsView
import app.article.viewholder.ActionBarContentHolder
import app.article.viewholder.AdViewHolder
import app.article.viewholder.ArticleContentViewHolder
import app.article.viewholder.BottomActionBarViewHolder
import app.article.viewholder.BottomGapHolder
import app.article.viewholder.CommentCountViewHolder
import app.article.viewholder.EmbeddedContentHolder
import app.article.viewholder.FactboxViewHolder
import app.article.viewholder.ArticleCoverHolder as GalleryViewHolder
import app.article.viewholder.ImageCreditViewHolder
import app.article.viewholder.ArticleToolbarHolder as ImageViewHolder
import app.article.viewholder.ArticleCoverClickHolder as JwVideoViewHolder
import app.article.viewholder.SpacerHolder as LastParagraphSpacingViewHolder
import app.article.viewholder.LeadMediaViewHolder
import app.article.viewholder.BlankContentViewHolder as LoadingViewHolder
import app.article.viewholder.MoreTagsViewHolder
import app.article.viewholder.AdViewHolder2 as MpuAdViewHolder
import app.article.viewholder.NoOpContentHolder
import app.article.viewholder.OverflowingContentViewHolder
import app.article.viewholder.ParagraphViewHolder
import app.article.viewholder.LockedContentHolder as PaywallContentViewHolder
import app.article.viewholder.ArticlePrimaryTagPlacementHolder as PrimaryTagPlacementViewHolder
import app.article.viewholder.RecommendedArticlesHolder
import app.article.viewholder.TaboolaItemHolder as TaboolaFeedItemViewHolder
import app.article.viewholder.SubscriptionHolder as TaboolaFeedTitleViewHolder
import app.article.viewholder.TwitterHolder as TweetViewHolder
import app.article.viewholder.WebViewContentHolder
import app.article.viewholder.WhatsAppViewHolder
import app.article.viewholder.ArticleCoverViewHolder as YoutubeVideoViewHolder
import app.articledetail.ArticleEvent
import config.FlavorConfig
import app.content.ContentType
import app.data.PaywallController
import app.data.UserSession
import entitlement.Entitlement
import app.locator.ComponentLocator
import logging.Logger
import app.checks.DomainChecker
import network.NetworkChecker
import app.serial.ClickSubject
import subscription.SubscriptionRepository
import app.taboola.TaboolaClassicUnitLoader
import app.teads.TeadsController
import com.jaltevio.article.R
import databinding.RecommendedArticlesBinding
import databinding.WebContentBinding
import com.jaltevio.article.fragment.adapter.content.ActionBarContent
import com.jaltevio.article.fragment.adapter.content.BottomActionBarContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.ContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ContentTeadsAdvert
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LeadContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.article.fragment.adapter.content.PrimaryTagPlacementContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedTitleContent
import com.jaltevio.article.fragment.adapter.content.WebContent
import com.jaltevio.article.fragment.adapter.content.WhatsAppPlacementContent
import com.jaltevio.article.fragment.leadmedia.ArticleLeadMediaView
import com.jaltevio.article.fragment.leadmedia.ContentLeadMediaView
import com.jaltevio.article.fragment.leadmedia.OpinionLeadMediaView
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.EmbeddedContent
import com.jaltevio.domain.model.content.FactboxContent
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.LiveEventContent
import com.jaltevio.domain.model.content.ParagraphContent
import com.jaltevio.domain.model.content.RecommendedArticlesContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.domain.model.content.tweet.Tweet
import di.AppComponent

/**
 * context and teadsController are plain parameters read only while the instance is built: context
 * by the lazy component and the init inflation, teadsController by the collection and the layout
 * handle. articleUi is a var because updateArticle replaces it.
 */
@Suppress("LongParameterList")
class ArticleContentAdapter(
  context: Context,
  private val configRepository: UserSession,
  private val flavorConfig: FlavorConfig,
  private var articleUi: ArticleUi,
  teadsController: TeadsController,
  private val clicks: ClickSubject<ArticleEvent>,
  private val adapterContentCache: ContentCache,
  private val lifecycleScope: LifecycleCoroutineScope,
  private val subscriptionRepository: SubscriptionRepository,
  private val networkChecker: NetworkChecker,
  private val paywallRepository: PaywallController,
  private val taboolaController: TaboolaClassicUnitLoader,
  private val domainChecker: DomainChecker,
) : RecyclerView.Adapter<ArticleContentViewHolder>() {

  /**
   * The component is looked up on first read, from the application context. In the shown code that
   * first read happens in onCreateViewHolder, not at construction.
   */
  private val lazyComponent: Lazy<AppComponent> = lazy {
    ComponentLocator.get(context.applicationContext, AppComponent::class.java)
  }
  /**
   * Each read returns the single value cached by the lazy delegate.
   */
  private val component: AppComponent
    get() = lazyComponent.value

  /**
   * Built once, from the advert config for the initial articleUi and the ads and subscription
   * state at that moment. updateArticle swaps articleUi but does not rebuild this collection. It
   * is nullable so that clear() can drop it.
   */
  private var contentCollection: ContentCollection? = ContentCollection(
    advertConfig = teadsController.getAdvertConfig(articleUi),
    adsEnabled = flavorConfig.isAdsEnabled(),
    isSubscriptionEnabled = subscriptionRepository.isSubscribed(),
  )

  /**
   * One inflated view that becomes the item view of every TEADS_ADVERT holder created in
   * onCreateViewHolder.
   */
  private val contentContainer: ViewGroup
  /**
   * Created in init for contentContainer and kept for the adapter's lifetime.
   */
  private val teadsLayoutHandle: TeadsLayoutHandle

  init {
    // Stable ids let RecyclerView match rows to items across the notifyDataSetChanged calls below.
    // This relies on getItemId returning the same value for the same item.
    setHasStableIds(true)
    // Inflated with a null root, so layout_ attributes on the XML root are not turned into layout
    // params here.
    contentContainer = LayoutInflater.from(context)
      .inflate(R.layout.teads_container, null, false) as ViewGroup
    // requireViewById throws if the layout lacks the id, so a missing button or frame fails at
    // construction rather than later.
    val btnSubscription = contentContainer.requireViewById<View>(R.id.btnSubscription)
    val teadsContainer = contentContainer.requireViewById<FrameLayout>(R.id.flTeads)
    // The handle gets the ads and paywall flags as they stand at construction.
    teadsLayoutHandle = teadsController.createLayoutHandle(
      adContainer = contentContainer,
      bannerContainer = teadsContainer,
      btnSubscription = btnSubscription,
      isAdsEnabled = flavorConfig.isAdsEnabled(),
      isPaywalled = articleUi.isPaywalled(),
      clicks = clicks,
    )
  }

  /**
   * A cleared (null) collection reports zero rows.
   */
  override fun getItemCount(): Int = contentCollection?.getSize() ?: 0

  /**
   * Derived from the hash of the item's id, widened to Long, so items with equal ids get equal
   * item ids. This call requires a non-null collection.
   */
  override fun getItemId(position: Int): Long = contentCollection!![position].id.hashCode().toLong()

  /**
   * Resolves the type in two stages. Adapter-built items are checked first; only when that stage
   * yields UNKNOWN_TYPE do the domain content checks run. For example, a ParagraphContent matches
   * nothing in contentViewType and then maps to PARAGRAPH (2).
   */
  override fun getItemViewType(position: Int): Int {
    val viewType = contentViewType(position)
    if (viewType != UNKNOWN_TYPE) {
      return viewType
    }
    val content = contentCollection!![position]
    // The first matching branch wins. Anything unmatched becomes UNKNOWN_TYPE (-1), which
    // onCreateViewHolder sends to createFallbackHolder.
    return when {
      content is ParagraphContent -> PARAGRAPH
      content is ImageContent -> IMAGE
      content is GalleryContent -> GALLERY
      // The video's subType string, not its class, picks between the two video types.
      content is VideoContent -> videoTypeToViewType(content.subType)
      content is Tweet -> TWEET
      // Instagram, embedded and live-event items all share EMBED_CODE, and so all share
      // EmbeddedContentHolder.
      content is InstagramContent -> EMBED_CODE
      content is EmbeddedContent -> EMBED_CODE
      content is LiveEventContent -> EMBED_CODE
      content is FactboxContent -> FACTBOX
      content is LockedContent -> PAYWALL_CONTENT_TYPE
      else -> unknownType("Unknown content type: $content")
    }
  }

  /**
   * A subtype that matches neither ContentType check ends as UNKNOWN_TYPE and is rendered by the
   * fallback holder.
   */
  private fun videoTypeToViewType(videoSubType: String) = when {
    ContentViewFactory.isYoutubeVideoType(videoSubType) -> YOUTUBE_VIDEO
    ContentViewFactory.isJwVideoType(videoSubType) -> JW_VIDEO
    else -> unknownType("Unknown video type: $videoSubType")
  }

  /**
   * Always yields UNKNOWN_TYPE, whatever message is passed.
   */
  private fun unknownType(detailMessage: String): Int {
    return UNKNOWN_TYPE
  }

  /**
   * Covers the item classes the adapter side inserts: lead, advert slots, loading, feed rows,
   * spacing and placements.
   */
  private fun contentViewType(position: Int): Int {
    val content = contentCollection!![position]
    return when {
      // The lead row's type depends on the article, not on the item, so the same LeadContent can
      // change type after updateArticle.
      content is LeadContent -> leadContentViewType()
      content is ContentMpuAdvert -> MPU_ADVERT
      content is ContentExtraMpuAdvert -> EXTRA_MPU_ADVERT
      content is ContentBannerAdvert -> BANNER_ADVERT
      content is ContentTeadsAdvert -> TEADS_ADVERT
      content is LoadingContent -> LOADING
      content is TaboolaFeedTitleContent -> TABOOLA_FEED_TITLE
      content is TaboolaFeedItemContent -> TABOOLA_FEED_ITEM
      content is MoreTagsContent -> MORE_TAGS
      content is WebContent -> WEB
      content is CommentCountContent -> COMMENT_COUNT
      content is ImageCreditContent -> IMAGE_CREDIT
      content is LastParagraphSpacingContent -> LAST_PARAGRAPH_SPACING
      content is BottomSpacingContent -> BOTTOM_GAP
      content is OverFlowingContent -> OVER_FLOWING
      content is ActionBarContent -> ACTION_BAR
      content is LockedContent -> PAYWALL_CONTENT_TYPE
      content is BottomActionBarContent -> BOTTOM_ACTION_BAR
      content is RecommendedArticlesContent -> RECOMMENDED_ARTICLES
      content is PrimaryTagPlacementContent -> PRIMARY_TAG_PLACEMENT
      content is WhatsAppPlacementContent -> WHATS_APP_PLACEMENT
      else -> UNKNOWN_TYPE // placeholder type for specialised content checks
    }
  }

  /**
   * LEAD_MEDIA builds a ContentLeadMediaView; LEAD_MEDIA_FALLBACK builds an OpinionLeadMediaView.
   */
  private fun leadContentViewType(): Int = if (articleUi.hasLeadMedia()) {
    LEAD_MEDIA
  } else {
    LEAD_MEDIA_FALLBACK
  }

  /**
   * Position 1 is always rebound, plus the collection's advert position when it has one. If both
   * are the same position, it is notified twice.
   */
  fun refreshAdvertSlots() {
    notifyItemChanged(1)
    contentCollection?.getAdvertPosition()?.let(::notifyItemChanged)
  }

  /**
   * Does nothing when the collection is null or has no second advert position.
   */
  fun refreshSecondAdvert() {
    contentCollection?.getSecondAdvertPosition()?.let(::notifyItemChanged)
  }

  override fun onBindViewHolder(holder: ArticleContentViewHolder, position: Int) {
    // Passes the adapter's current articleUi, so rows rebound after updateArticle show the new
    // article state. This call requires a non-null collection.
    holder.bind(clicks, adapterContentCache, articleUi, contentCollection!![position])
  }

  // region Create VH
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleContentViewHolder {
    Logger.debug("[%s] Created holder type=%s", articleUi.id, viewType)
    val context = parent.context
    val inflater = LayoutInflater.from(context)
    // Each type constant builds its own holder, except MPU, banner and extra MPU, which share one
    // layout and holder class. Any unlisted value goes to the fallback.
    return when (viewType) {
      LEAD_MEDIA -> {
        val lead = createLeadMediaView(context)
        LeadMediaViewHolder(lead, component)
      }
      LEAD_MEDIA_FALLBACK -> {
        val fb = createLeadMediaFallbackView(context)
        LeadMediaViewHolder(fb, component)
      }
      PARAGRAPH -> ParagraphViewHolder(ParagraphContentTypeView(context), component)
      // YOUTUBE_VIDEO, IMAGE, GALLERY and JW_VIDEO all use a ContentCardView configured with
      // component.settings. Only the holder class differs.
      YOUTUBE_VIDEO -> YoutubeVideoViewHolder(ContentCardView(context).apply { setup(component.settings, this) }, component)
      IMAGE -> ImageViewHolder(ContentCardView(context).apply { setup(component.settings, this) }, component)
      GALLERY -> GalleryViewHolder(ContentCardView(context).apply { setup(component.settings, this) }, component)
      // Both embed and tweet rows start from the margined LinearLayout from createWebLayout. The
      // embed holder also gets lifecycleScope; the tweet holder gets networkChecker.
      EMBED_CODE -> EmbeddedContentHolder(ContentViewFactory.createWebLayout(parent), component, lifecycleScope)
      TWEET -> TweetViewHolder(ContentViewFactory.createWebLayout(parent), networkChecker)
      // All three advert slot types show a title, since showTitle is fixed to true.
      MPU_ADVERT,
      BANNER_ADVERT,
      EXTRA_MPU_ADVERT -> MpuAdViewHolder(inflater.inflate(R.layout.article_mpu_advert_container, parent, false), showTitle = true, subscriptionEnabled = flavorConfig.isAdsEnabled())
      // The cast requires the loader layout's root to be a LinearLayout; otherwise creation throws
      // ClassCastException.
      LOADING -> LoadingViewHolder(inflater.inflate(R.layout.article_progress_loader, parent, false) as LinearLayout)
      TABOOLA_FEED_TITLE -> TaboolaFeedTitleViewHolder(inflater.inflate(R.layout.taboola_feed_title, parent, false), flavorConfig.isAdsEnabled())
      // Same rule for the feed item layout, whose root must be a ViewGroup. Its children are
      // cleared in onViewRecycled.
      TABOOLA_FEED_ITEM -> TaboolaFeedItemViewHolder(inflater.inflate(R.layout.taboola_feed_item, parent, false) as ViewGroup, taboolaController, domainChecker)
      WEB -> WebViewContentHolder(WebContentBinding.inflate(LayoutInflater.from(parent.context), parent, false), networkChecker)
      // The comment count flag is true only when the user is premium and the article has
      // advertising. For example, isPremium true with hasAdvertising false gives false.
      COMMENT_COUNT -> CommentCountViewHolder(CommentCountView(context), isContentAdEnabled(configRepository, articleUi), component, lifecycleScope)
      IMAGE_CREDIT -> ImageCreditViewHolder.create(context)
      BOTTOM_GAP -> BottomGapHolder.create(context)
      LAST_PARAGRAPH_SPACING -> LastParagraphSpacingViewHolder.create(context)
      FACTBOX -> FactboxViewHolder(inflater.inflate(R.layout.article_content_factbox, parent, false), component)
      // Every TEADS_ADVERT holder wraps the same contentContainer instance built in init.
      TEADS_ADVERT -> AdViewHolder(contentContainer)

      JW_VIDEO -> JwVideoViewHolder(ContentCardView(context).apply { setup(component.settings, this) }, component)
      // The view gets the component's link checker as its movement method, a placeholder from
      // settings, and RecyclerView layout params of full width and wrapped height.
      OVER_FLOWING -> OverflowingContentViewHolder(OverFlowingView(context).apply {
        localLinkMovementMethod = component.linkChecker
        applyPlaceholder(component.settings, this)
        layoutParams = RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT,
        )
      })

      MORE_TAGS -> MoreTagsViewHolder(MoreTagsView(context))

      // These flags are read when the holder is created. A holder built before an article or
      // session change keeps its old flags, and only bind sees the new articleUi.
      ACTION_BAR -> ActionBarContentHolder(
        itemView = inflater.inflate(R.layout.article_content_actionbar, parent, false),
        commentsEnabled = isContentAdEnabled(configRepository, articleUi),
        commentsRepository = component.featureFlags,
        isNotLiveArticle = !articleUi.isLive,
        subscriptionEnabled = flavorConfig.isAdsEnabled(),
        hasTextToSpeech = configRepository.hasEntitlement(Entitlement.TEXT_TO_SPEECH),
        lifecycleScope = lifecycleScope,
      )

      PAYWALL_CONTENT_TYPE -> PaywallContentViewHolder(
        view = inflater.inflate(R.layout.view_paywall_content_type, parent, false),
        paywallRepository = paywallRepository,
        lifecycleScope = lifecycleScope,
      )

      BOTTOM_ACTION_BAR -> BottomActionBarViewHolder(inflater.inflate(R.layout.article_content_bottom_actionbar, parent, false))

      // Inflated without a parent. Each tap's url, id and origin are forwarded as a
      // RecommendedArticleClicked event.
      RECOMMENDED_ARTICLES -> RecommendedArticlesHolder(RecommendedArticlesBinding.inflate(inflater)) { url, id, origin ->
        emitExternalLink(url, id, origin)
      }

      // If primaryTag is null, the first tag is used. first() throws NoSuchElementException when
      // tags is also empty, so this row needs at least one tag.
      PRIMARY_TAG_PLACEMENT -> PrimaryTagPlacementViewHolder(
        itemView = inflater.inflate(R.layout.article_primary_tag_placement_content, parent, false),
        theme = configRepository.subscription,
        tag = articleUi.primaryTag ?: articleUi.tags.first(),
        lifecycleScope = lifecycleScope,
        topicRepository = component.topicRepository,
        loginRepository = component.preferencesStore,
      ) { emitPrimaryTagTap() }

      // Tapping the description emits the privacy-policy event; tapping the button emits the
      // placement click.
      WHATS_APP_PLACEMENT -> WhatsAppViewHolder(
        itemView = inflater.inflate(R.layout.article_whatsapp_placement_content, parent, false),
        theme = configRepository.subscription,
        onDescriptionClick = { emitWhatsAppAction() },
        onButtonClick = { emitWhatsAppDismiss() },
      )

      else -> createFallbackHolder(parent, viewType)
    }
  }

  /**
   * The returned holder wraps the empty margined LinearLayout, so an unknown type takes up a blank
   * row.
   */
  private fun createFallbackHolder(parent: ViewGroup, viewType: Int): ArticleContentViewHolder {
    // The exception is only created, not thrown; unknown types get an empty holder.
    IllegalArgumentException("Unexpected viewType: $viewType")
    val view = ContentViewFactory.createWebLayout(parent)
    return NoOpContentHolder(view)
  }

  /**
   * Each emit helper pushes exactly one ArticleEvent onto the shared clicks subject, the same one
   * handed to every holder in bind.
   */
  private fun emitExternalLink(url: String, id: String, referrer: String) {
    clicks.onNext(ArticleEvent.RecommendedArticleClicked(url, id, referrer))
  }

  private fun emitPrimaryTagTap() {
    clicks.onNext(ArticleEvent.PrimaryTagPlacementClicked)
  }

  private fun emitWhatsAppAction() {
    clicks.onNext(ArticleEvent.WhatsAppPrivacyPolicyClicked)
  }

  private fun emitWhatsAppDismiss() {
    clicks.onNext(ArticleEvent.WhatsAppPlacementClicked)
  }

  /**
   * Inserts a feed item built with 0. The boolean is the collection's answer to whether it took
   * the item, and it alone gates the insert notification.
   */
  private fun insertTaboolaItem(collection: ContentCollection): Boolean = collection.insertTaboola(TaboolaFeedItemContent(0))

  /**
   * Same contract as insertTaboolaItem, for the placement row.
   */
  private fun insertWhatsAppPlacement(collection: ContentCollection): Boolean = collection.insertWhatsApp(WhatsAppPlacementContent())

  private fun createLeadMediaFallbackView(context: Context): View = OpinionLeadMediaView(context).withSettings()

  private fun createLeadMediaView(context: Context): View = ContentLeadMediaView(context).withSettings()

  /**
   * Copies the adapter's flavorConfig and configRepository onto the lead view. The this@
   * qualifiers are needed because, inside apply, the view's own properties of the same names
   * shadow the adapter's.
   */
  private fun ArticleLeadMediaView.withSettings(): View = apply {
    flavorConfig = this@ArticleContentAdapter.flavorConfig
    configRepository = this@ArticleContentAdapter.configRepository
  }
  // endregion

  // region Lifecycle hooks
  override fun onViewAttachedToWindow(holder: ArticleContentViewHolder) {
    // Forwards attach and detach to the holder after RecyclerView's own handling, so holders can
    // start or stop work while visible.
    super.onViewAttachedToWindow(holder)
    holder.onAttached()
  }

  override fun onViewDetachedFromWindow(holder: ArticleContentViewHolder) {
    super.onViewDetachedFromWindow(holder)
    holder.onDetached()
  }

  override fun onViewRecycled(holder: ArticleContentViewHolder) {
    // Feed item holders have their container emptied, so a reused holder starts with no children
    // from its earlier binding.
    holder.onViewRecycled()
    if (holder is TaboolaFeedItemViewHolder) {
      holder.container.removeAllViews()
    }
  }

  /**
   * Releases the collection's resources but keeps the reference, unlike clear(), which drops it.
   */
  fun releaseCollection() {
    contentCollection?.release()
  }
  // endregion

  // region Collection management
  fun setContent(
    contentList: List<Content>,
    isArticleLocked: Boolean,
    displayPrimaryTagPlacement: Boolean,
    displayWhatsAppPlacement: Boolean,
  ) {
    // Hands the list and the three flags to the collection; no RecyclerView notification is issued
    // here.
    contentCollection?.setContent(contentList, isArticleLocked, displayPrimaryTagPlacement, displayWhatsAppPlacement)
  }

  fun refreshCollection() {
    contentCollection?.refresh()
  }

  fun clear() {
    // getItemCount becomes 0 and the nullable accessors return null or NO_POSITION. No
    // notification is issued here.
    contentCollection = null
  }

  /** The article changed (saved, or its audio playing): its rows show it anew. */
  @SuppressLint("NotifyDataSetChanged")
  fun updateArticle(articleUi: ArticleUi) {
    // == compares with equals, so an equal article skips the full rebind. A different one is
    // stored before notifying, so the rebinds read the new value.
    if (articleUi == this.articleUi) return
    this.articleUi = articleUi
    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  fun replaceMoreTagsWithPrimaryTagPlacement() {
    // Rebinds everything only when replaceMoreTags reports true. A null collection or a false
    // result leaves the rows untouched.
    if (contentCollection?.replaceMoreTags() == true) notifyDataSetChanged()
  }

  /** The reader followed the article's topic from its placement, whose button now shows it. */
  @SuppressLint("NotifyDataSetChanged")
  fun onTopicAdded() = notifyDataSetChanged()

  /**
   * `!= false` returns on both a null and an empty collection. Subscribed users with ads enabled
   * get no item. Otherwise, with 20 rows before the insert, a successful insert is notified at
   * position 19 with count 1.
   */
  fun addTaboolaItem() {
    if (contentCollection?.isEmpty() != false) {
      return
    }
    val previousCount = itemCount
    contentCollection?.let { collection ->
      if (subscriptionRepository.isSubscribed() && flavorConfig.isAdsEnabled()) {
        return
      }
      if (insertTaboolaItem(collection)) {
        notifyItemRangeInserted(previousCount - 1, 1)
      }
    }
  }

  /**
   * Same guards and position arithmetic as addTaboolaItem, but with no subscription check.
   */
  fun addWhatsAppItem() {
    if (contentCollection?.isEmpty() != false) {
      return
    }
    val previousCount = itemCount
    contentCollection?.let { collection ->
      if (insertWhatsAppPlacement(collection)) {
        notifyItemRangeInserted(previousCount - 1, 1)
      }
    }
  }
  // endregion

  // region Accessors
  fun getFirstContent(): Content? = contentCollection?.getFirst()
  /**
   * These accessors delegate to the collection and return null, or 0 for the count, once clear()
   * has run.
   */
  fun getSecondContent(): Content? = contentCollection?.getSecond()
  fun getThirdContent(): Content? = contentCollection?.getThird()
  fun getContentCount(): Int = contentCollection?.getCount() ?: 0

  /**
   * A lead position is returned only when the collection has its first advert slot and no
   * subscription is active; otherwise the result is NO_POSITION.
   */
  fun getLeadPosition(): Int = contentCollection?.let { collection ->
    if (collection.getFirst() != null && !subscriptionRepository.isSubscribed()) {
      collection.getFirstPosition()
    } else {
      RecyclerView.NO_POSITION
    }
  } ?: RecyclerView.NO_POSITION

  /**
   * Same gate as getLeadPosition, for the second slot. For example, a subscribed user gets
   * NO_POSITION (-1) even when the slot exists.
   */
  fun getSecondPosition(): Int = contentCollection?.let { collection ->
    if (collection.getSecond() != null && !subscriptionRepository.isSubscribed()) {
      collection.getSecondPosition()
    } else {
      RecyclerView.NO_POSITION
    }
  } ?: RecyclerView.NO_POSITION

  /**
   * Same gate again, for the third slot.
   */
  fun getThirdPosition(): Int = contentCollection?.let { collection ->
    if (collection.getThird() != null && !subscriptionRepository.isSubscribed()) {
      collection.getThirdPosition()
    } else {
      RecyclerView.NO_POSITION
    }
  } ?: RecyclerView.NO_POSITION
  // endregion

  companion object ContentViewFactory {
    /**
     * View type ids. Each must stay distinct, because onCreateViewHolder's when takes the first
     * match. -1 means unrecognised and is routed to the fallback holder.
     */
    private const val UNKNOWN_TYPE = -1
    private const val LEAD_MEDIA_FALLBACK = 0
    private const val LEAD_MEDIA = 1
    private const val PARAGRAPH = 2
    private const val YOUTUBE_VIDEO = 3
    private const val IMAGE = 4
    private const val GALLERY = 5
    private const val EMBED_CODE = 6
    private const val TWEET = 7
    private const val MPU_ADVERT = 8
    private const val LOADING = 9
    private const val TABOOLA_FEED_TITLE = 10
    private const val TABOOLA_FEED_ITEM = 11
    private const val WEB = 12
    private const val COMMENT_COUNT = 13
    private const val IMAGE_CREDIT = 14
    private const val BOTTOM_GAP = 15
    private const val LAST_PARAGRAPH_SPACING = 16
    private const val BANNER_ADVERT = 17
    private const val FACTBOX = 18
    private const val TEADS_ADVERT = 19
    private const val JW_VIDEO = 20
    private const val OVER_FLOWING = 21
    private const val MORE_TAGS = 22
    private const val EXTRA_MPU_ADVERT = 23
    private const val ACTION_BAR = 24
    private const val PAYWALL_CONTENT_TYPE = 25
    private const val BOTTOM_ACTION_BAR = 26
    private const val RECOMMENDED_ARTICLES = 27
    private const val PRIMARY_TAG_PLACEMENT = 28
    private const val WHATS_APP_PLACEMENT = 29

    /**
     * Builds a centred LinearLayout with the same dimension-resource margin on all four sides,
     * full width and wrapped height. It serves as the item view for embed, tweet and fallback
     * rows.
     */
    private fun createWebLayout(parent: ViewGroup): LinearLayout {
      val webView = LinearLayout(parent.context)
      val margin = parent.context.resources.getDimensionPixelSize(R.dimen.article_content_web_view_margin)
      val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
      ).apply {
        leftMargin = margin
        rightMargin = margin
        topMargin = margin
        bottomMargin = margin
      }
      webView.gravity = Gravity.CENTER
      webView.layoutParams = layoutParams
      return webView
    }

    /**
     * Both conditions must hold. This result feeds the comment count row and the action bar's
     * commentsEnabled.
     */
    private fun isContentAdEnabled(configRepository: UserSession, articleUi: ArticleUi): Boolean {
      val isPremium = configRepository.isPremium
      return isPremium && (articleUi.hasAdvertising())
    }

    /**
     * Matching is delegated to ContentType, so which subtype strings count as each video type is
     * decided there.
     */
    private fun isYoutubeVideoType(videoType: String): Boolean = ContentType.YOUTUBE_VIDEO.matches(videoType)

    private fun isJwVideoType(videoType: String): Boolean = ContentType.JW_VIDEO.matches(videoType)
  }
}

package com.jaltevio.topic.ui.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.map
import nc.SubscriptionRepository
import oc.FlavorConfig

class TopicViewModel(
    handle: SavedStateHandle,
    topicExecutor: TopicExecutor,
    private val flavorConfig: FlavorConfig,
    private val subscriptionAccessor: SubscriptionRepository
) : ViewModel() {

    /**
     * A missing argument yields an empty key and no topic-level subscription requirement rather
     * than a crash.
     */
    private val topicKey: String = handle["TOPIC_KEY"] ?: ""
    private val isSubscriptionRequired: Boolean = handle["IS_SUBSCRIPTION_REQUIRED"] ?: false
    /**
     * The store is built once with the topic key and requirement fixed at construction, so later
     * handle changes are not seen.
     */
    private var topicStore = TopicStoreFactory(
        n1.d_2(o1.b_2()),
        topicExecutor
    ).create(topicKey, isSubscriptionRequired, subscriptionAccessor)

    private val intentMapper = { event: TopicEvent -> event.mapEventToState() }

    /**
     * The when is exhaustive over the sealed class, so a new event fails to compile until it is
     * mapped here.
     */
    private fun TopicEvent.mapEventToState(): TopicPageViewModel.TopicPageAction = when (this) {
        is TopicEvent.TeaserClicked ->
            TopicPageViewModel.TopicPageAction.TeaserClicked(
                this.teaserArticleClick, shouldShowGate(this.teaserArticleClick.teaserItem.isSubscriptionRequired())
            )
        is TopicEvent.SavedArticleClicked ->
            TopicPageViewModel.TopicPageAction.SavedArticleClicked(this.teaserArticleClick)
        is TopicEvent.TagClicked ->
            TopicPageViewModel.TopicPageAction.TagClicked(this.teaserArticleClick, shouldShowGate(this.teaserArticleClick.teaserItem.isSubscriptionRequired()))
        is TopicEvent.CommentsClicked ->
            TopicPageViewModel.TopicPageAction.CommentsClicked(this.teaserArticleClick)
        is TopicEvent.PercentageViewed ->
            TopicPageViewModel.TopicPageAction.PercentageViewed(this.percentage)
        is TopicEvent.Pause ->
            TopicPageViewModel.TopicPageAction.Pause
        is TopicEvent.Resume ->
            TopicPageViewModel.TopicPageAction.Resume
        is TopicEvent.RemoveAdsClicked ->
            TopicPageViewModel.TopicPageAction.RemoveAdsClicked
        is TopicEvent.Refresh ->
            TopicPageViewModel.TopicPageAction.Refresh(this.force)
        is TopicEvent.RequestMantisData ->
            TopicPageViewModel.TopicPageAction.RequestMantisData(articles)
    }

    /**
     * Bindings are set up before start so the first state and side effects reach the fragment.
     */
    private fun bindViewLifecycle(topicFragment: TopicFragment, viewBinder: l1.d_2) {
        viewBinder.a(l1.n_2.b(topicStore), topicFragment)
        viewBinder.b(l1.n_2.a(topicStore), topicFragment::handleSideEffect)
        viewBinder.c(l1.o.a(topicFragment).map { intentMapper(it) }, topicStore)
        topicStore.start()
    }

    fun onViewCreated(view: TopicFragment, lifecycle: f1.d_2) {
        // Binding is tied to the create-destroy span, so it is undone when the view is destroyed
        // and the store survives.
        l1.b_2.c(lifecycle, h1.c_2.CREATE_DESTROY) {
            bindViewLifecycle(view, it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroy is sent before dispose, because a disposed store no longer accepts actions.
        topicStore.accept(TopicPageViewModel.TopicPageAction.Destroy)
        topicStore.dispose()
    }

    // The gate applies to non-subscribers when the topic or the article needs a subscription and the flavor supports it.
    private fun shouldShowGate(isArticleSubscriptionRequired: Boolean): Boolean {
        return !subscriptionAccessor.isSubscribed() && (isSubscriptionRequired || isArticleSubscriptionRequired) && flavorConfig.isSubscriptionEnabled()
    }
}

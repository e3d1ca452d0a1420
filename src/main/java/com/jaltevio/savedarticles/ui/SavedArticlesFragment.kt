/*
 * Renders the saved articles state and turns the reader's actions into intents. Taps, comment taps
 * and save-button taps from the teaser adapter become position-based intents on userIntents. The
 * view model subscribes to them through events(). render maps each state onto the error view, the
 * message block, the sign-in button and the list. handleEffect turns effects into navigation or an
 * undo snackbar.
 */
package com.jaltevio.savedarticles.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.ArticleOrigin
import app.callbacks.Disposable
import app.callbacks.Observer
import app.data.TopicSettingsState
import app.data.UserSession
import app.serial.ClickSubject
import app.serial.Subjects
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.savedarticles.ui.SavedArticlesStore.SavedArticlesEffect
import com.jaltevio.savedarticles.ui.SavedArticlesStore.SavedArticlesState
import com.jaltevio.sharedui.view.GeneralErrorView
import com.solrodor.news.R
import config.FlavorConfig
import databinding.FragmentSavedArticlesBinding
import extensions.viewBinding
import images.ImageRatioResolver
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment
import navigation.FlowEvents
import snackbar.SnackbarHelper
import teaser.TeaserAdapterBase
import teaser.TeaserAdapterClick
import teaser.TeaserItem
import teaser.TeaserListAdapter
import teaser.TeaserListConfig
import time.TimeFormatter

/** The saved articles chip of My News: the list, or why there is none (signed out, empty, failed). */
class SavedArticlesFragment : BaseNavigationFragment(R.layout.fragment_saved_articles),
    ViewContract<SavedArticlesState>, PresenterContract<UserIntent> {
    @Inject
    lateinit var configRepository: UserSession

    @Inject
    lateinit var imageRatioResolver: ImageRatioResolver

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var inFeedPlacementRepository: TopicSettingsState

    private val binding by viewBinding(FragmentSavedArticlesBinding::bind)
    private val viewModel: SavedArticlesViewModel by viewModels()
    /**
     * Every user intent goes through this subject. Nothing reaches the view model before it
     * subscribes through events().
     */
    private val userIntents: ClickSubject<UserIntent> = Subjects.create()
    private lateinit var teaserListAdapter: TeaserListAdapter

    /**
     * Each call adds a subscriber, and disposing the returned handle removes it.
     */
    override fun events(observer: Observer<UserIntent>): Disposable = userIntents.subscribe(observer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bindView, because render uses the lateinit teaserListAdapter.
        setupList()
        binding.btnSavedArticlesSignIn.setOnClickListener {
            // This origin matches the executor's login filter, so finishing this sign-in reloads
            // the list.
            navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.SavedArticles(Trigger.Screen)))
        }
        binding.gevSavedArticles.setOnRefreshListener(object : GeneralErrorView.RefreshListener {
            // Retry on the error view reruns the same path as opening the screen.
            override fun onRefresh() = viewModel.onScreenOpened()
        })
        viewModel.bindView(this, lifecycleOf(viewLifecycleOwner))
        // Called after binding so the resulting states reach this view.
        viewModel.onScreenOpened()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to the screen counts as a page view.
        userIntents.onNext(UserIntent.TrackSavedArticlesOpened)
    }

    override fun render(model: SavedArticlesState) {
        // 0 shows the spinner and 2 the failed-load message with retry. Every other state hides
        // the error view.
        binding.gevSavedArticles.setState(
            when (model) {
                SavedArticlesState.Loading -> 0
                is SavedArticlesState.Error -> 2
                else -> -1
            },
        )
        val message = when (model) {
            SavedArticlesState.Unauthenticated -> R.string.saved_articles_signed_out
            SavedArticlesState.Empty -> R.string.saved_articles_empty
            else -> null
        }
        binding.llSavedArticlesMessage.visibility = if (message == null) View.GONE else View.VISIBLE
        message?.let(binding.tvSavedArticlesMessage::setText)
        // The sign-in button shows only when signed out, next to the signed-out message.
        binding.btnSavedArticlesSignIn.visibility = if (model == SavedArticlesState.Unauthenticated) View.VISIBLE else View.GONE
        // Any state other than LoadedState gives an empty list, so leaving the loaded state also
        // clears the adapter.
        val teasers = (model as? SavedArticlesState.LoadedState)?.savedArticles.orEmpty()
        binding.rvSavedArticles.visibility = if (teasers.isEmpty()) View.GONE else View.VISIBLE
        teaserListAdapter.submitList(teasers)
        if (teasers.isNotEmpty()) {
            // Requested on every render that has teasers, so each new list is synced again.
            userIntents.onNext(UserIntent.RequestMantisData(teasers.filterIsInstance<TeaserItem.Article>().map { it.article }))
        }
    }

    fun handleEffect(effect: SavedArticlesEffect) {
        when (effect) {
            is SavedArticlesEffect.OpenArticle -> navigateToFlow(
                FlowEvents.ArticleList(effect.articlesIds, false, effect.position, ArticleOrigin.TEASER.value),
            )
            is SavedArticlesEffect.OpenCommentedArticle -> (teaserListAdapter.getTeaserItem(effect.position) as? TeaserItem.Article)?.let {
                navigateToFlow(FlowEvents.Article(it.article, false, ArticleOrigin.TEASER.value))
            }
            // Undo sends the intent back to the executor, which saves the article again and
            // reloads.
            SavedArticlesEffect.SavedArticleRemoved -> SnackbarHelper.showWithUndo(
                binding.root, binding.root, getString(R.string.teaser_list_removed_from_saved_articles), getString(R.string.saved_articles_undo),
            ) { userIntents.onNext(UserIntent.UndoRemoveSavedArticleUserIntent) }
            else -> Unit
        }
    }

    private fun setupList() {
        // A single-column list: span count and both teaser span sizes are 1. Orientation is read
        // on each call, so it follows rotation.
        val config = object : TeaserListConfig {
            override val isLargeDevice: Boolean get() = flavorConfig.isLargeDevice
            override fun isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)
            override val spanCount: Int get() = 1
            override val largeTeaserSpanSize: Int get() = 1
            override val smallTeaserSpanSize: Int get() = 1
            override fun timeLabelProvider(): (Long) -> String = timeFormatter::getTeaserDate
            override fun isPremiumUser(): Boolean = configRepository.isPremium
            override fun isLandscapeProvider(): () -> Boolean = { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
        }
        // getDrawable returns null for a missing resource, and `!!` then throws.
        val base = TeaserAdapterBase(config, imageRatioResolver, AppCompatResources.getDrawable(requireContext(), flavorConfig.placeholder)!!)
        teaserListAdapter = TeaserListAdapter(base, viewLifecycleOwner, flavorConfig.isLargeDevice, inFeedPlacementRepository)
        // These collectors stop with the view's lifecycle. The casts assume every adapter event is
        // a TeaserAdapterClick.
        teaserListAdapter.events.onEach { userIntents.onNext(UserIntent.ArticleClicked((it as TeaserAdapterClick).position)) }.launchIn(viewLifecycleOwner.lifecycleScope)
        teaserListAdapter.commentEvents.onEach { userIntents.onNext(UserIntent.CommentClicked((it as TeaserAdapterClick).position)) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // On this screen the save button removes the article at that position.
        teaserListAdapter.saveEvents.onEach {
            userIntents.onNext(UserIntent.RemoveSavedArticleUserIntent((it as TeaserAdapterClick).position))
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.rvSavedArticles.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSavedArticles.adapter = teaserListAdapter
    }
}

/*
 * Hosts the app's bottom-tab navigation, link and shortcut routing, snackbars and the podcast mini
 * player around a NavHostFragment. onCreate builds the tab menu from MainTab entries filtered by
 * the view model's UiState, binds it to the NavController, opens any requested article, starts
 * consent navigation and binds the view model. After that, uiStateFlow emissions show or hide the
 * mini player while the activity is at least STARTED. Launch intents are routed in onPostCreate
 * and later ones in onNewIntent. User actions leave as MainEvent values pushed through
 * eventSubject to whoever subscribed via events(). Update-manager callbacks turn into snackbars,
 * or finish the task.
 */
package com.jaltevio.main.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.view.Gravity.BOTTOM
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solrodor.news.MirrorApp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import audio.MediaScreenNavigator
import mediaplayer.PlaybackController
import bottomnav.setUpBottomNavigation
import com.jaltevio.topic.ui.page.TopicFragment
import consent.ConsentController
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainActivityBinding
import destination.ArticleDestination
import events.EventBus
import events.AppEvent
import extensions.getDrawable
import extensions.gone
import extensions.visible
import flowutils.collectWithLifecycle
import app.insets.WindowInsetsTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import deeplink.ActivityIntentHandler
import main.R
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.ArticleListHandle
import navigation.BaseNavigationFragment
import navigation.EventSink
import navigation.FlowEvents
import navigation.navigateTo
import navigation.navigateWithPopUpTo
import notification.NotificationsRepository
import playback.PlaybackService
import ui.miniplayer.MiniPlayerControlsFragment as MiniPlayerFragment
import rating.RatePrompt
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject as Subject
import sdk.SdkVersionChecker
import shortcut.Shortcuts
import snackbar.SnackbarHelper
import snackbar.SnackbarLocals
import teaser.TeaserViewType
import teaserlist.TeaserListView
import timber.log.Timber
import update.ReachAppUpdateManager
import viewsetup.LifecycleSetup
import navigation.R as NavigationR
import podcast.R.dimen as DimenRes

/**
 * Implements the view, navigator and listener interfaces so that the view model, fragments and
 * helpers reach snackbars, the consent progress bar, flow navigation and the mini player through
 * this activity. The injected lateinit fields are usable once super.onCreate has run.
 */
@AndroidEntryPoint
class MainActivity :
    AppCompatActivity(),
    ViewContract<MainContract.Model>,
    PresenterContract<MainEvent>,
    EventSink,
    TeaserListView,
    MediaScreenNavigator,
    ConsentController.ConsentParentView,
    ReachAppUpdateManager.UpdateListener {

    /**
     * Handles ACTION_VIEW intents, both for the launch intent (in onPostCreate) and for intents
     * delivered later (in onNewIntent).
     */
    @Inject
    lateinit var linkDispatcherDelegate: ActivityIntentHandler

    /**
     * Its navigate() is called once per onCreate, after navigation and any initial article have
     * been set up.
     */
    @Inject
    lateinit var umpNavigatable: ConsentController

    /**
     * Checked for updates in onCreate with this activity as listener. It also receives every
     * onActivityResult, and is detached and destroyed in onDestroy.
     */
    @Inject lateinit var reachAppUpdateManager: ReachAppUpdateManager

    /**
     * Registered as a lifecycle observer in setupMiniPlayer and removed in onDestroy. Its first
     * metadata emission decides which media screen navigateToMediaScreen opens.
     */
    @Inject
    lateinit var audioPlayback: PlaybackController

    @Inject
    lateinit var notificationRepository: NotificationsRepository

    /**
     * Dispatcher used only by setupStatusBar's inset wait.
     */
    @Inject
    lateinit var ioContext: CoroutineDispatcher

    /**
     * Created once per activity instance and then only shown or hidden by transactions. Its
     * isVisible is the value saved under "miniPlayer" and the early-return test in
     * showPlaybackControls.
     */
    private var miniPlayerFragment: MiniPlayerFragment? = null

    /**
     * Pool exposed through TeaserListView so teaser lists can share view holders. It is built in
     * onCreate and dropped in onDestroy, so it is null before onCreate and after destruction.
     */
    override var recycledViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * Assigned only in setupNavigation. onConfigurationChanged, isAuthMode, isArticleDestination
     * and the media navigation all read it, so they need onCreate to have finished
     * setupNavigation.
     */
    private lateinit var navController: NavController

    /**
     * The lock-free lazy is only touched on the main thread. Its first access is setContentView in
     * onCreate, so every later binding read gets the same views.
     */
    private val binding: MainActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        MainActivityBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<MainViewModel>()

    /**
     * viewModels() asks for this factory, so MainViewModel is built from the application's graph.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MirrorApp).graph.viewModelFactory

    /**
     * Gets the NavController in setupNavigation. navigateToFlow and shortcut handling go through
     * it.
     */
    private val shortcutHandler = ArticleListHandle()

    /**
     * Runs during construction, before any lifecycle callback, so the registration sees the whole
     * lifecycle.
     */
    init {
        Timber.d("DEBUG: >>>>>>>>>>>>>>>> START")
        LifecycleSetup.register(this)
    }

    /**
     * The single channel for MainEvent values. postEvent feeds it and events() subscribes to it.
     */
    private val eventSubject: Subject<MainEvent> = Subject()

    /**
     * The returned Disposable ends the subscription.
     */
    override fun events(observer: Observer<MainEvent>): Disposable = eventSubject.subscribe(observer)

    fun postEvent(event: MainEvent) {
        eventSubject.onNext(event)
    }

    override fun render(model: MainContract.Model) {
    }

    /**
     * Called for each uiStateFlow emission while STARTED. For displayed = true it shows the mini
     * player with animation, which is a no-op if it is already visible; otherwise onReset hides
     * it.
     */
    private fun updateMediaPlayerState(playerState: MediaPlayerState) {
        if (playerState.displayed) {
            showPlaybackControlsAnimated()
        } else {
            onReset()
        }
    }

    /**
     * Any configuration change this activity handles itself rebuilds it, except while the jwPlayer
     * or YouTube destination is current, so video playback survives. A null destination counts as
     * non-playback and also recreates.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentDestinationId = navController.currentDestination?.id
        if (!isPlaybackDestination(currentDestinationId)) recreate()
    }

    /**
     * All snackbar helpers get the root coordinator layout plus the bottom bar view.
     */
    override fun showMessage(message: String) {
        SnackbarHelper.show(binding.clMain, binding.bnvMain, message)
    }

    override fun showMessageWithUndo(
        message: String,
        dismissBtnMessage: String,
        undoClickListener: View.OnClickListener,
    ) {
        SnackbarHelper.showWithUndo(binding.clMain, binding.bnvMain, message, dismissBtnMessage, undoClickListener)
    }

    override fun showInfoMessage(message: String) {
        SnackbarHelper.showInfo(binding.clMain, binding.bnvMain, message)
    }

    /**
     * Progress bar the consent flow toggles through ConsentParentView.
     */
    override fun showPrivacyProgress() {
        binding.pbMainMyPrivacy.visible()
    }

    override fun hidePrivacyProgress() {
        binding.pbMainMyPrivacy.gone()
    }

    /**
     * Order matters. The content view must exist before anything touches binding. setupNavigation
     * must assign navController before the article navigation and the consent step. The mini
     * player is set up from the current state before flow collection starts keeping it in sync.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs before anything reads the intent.
        clearConsumedData()
        setupStatusBar()
        setupUpdateManager()
        showRatePrompt()
        // Read once synchronously for setup. Later changes arrive only through uiStateFlow.
        val uiState = viewModel.uiState
        setupNavigation(uiState.navConfigOptions, savedInstanceState)
        setupRecycledViewPool()

        // A requested article is opened over the start tab with popUpTo, on every onCreate that
        // finds an articleId in the state.
        uiState.articleId?.let {
            navController.navigateWithPopUpTo(
                ArticleDestination.Initial(articleId = it),
            )
        }

        registerFragmentCallbacks()

        // When the state asks for notifications, RatePrompt.showIfMeetsConditions is run here.
        if (uiState.requestNotifications) showStatusBarAlert()

        setupUmpNavigation()

        // Binds the view model to this view/presenter pair for this activity's lifecycle.
        viewModel.bindView(this, lifecycleOf(this))

        setupMiniPlayer(viewModel.uiState.isMiniPlayerDisplayed)
        viewModel
            .uiStateFlow
            .collectWithLifecycle(this, Lifecycle.State.STARTED, ::updateMediaPlayerState)
    }

    private fun setupUmpNavigation() {
        umpNavigatable.navigate()
    }

    /**
     * Registered recursively, so fragments nested inside the NavHostFragment also trigger it.
     * Every new fragment view starts a slide-from-bottom transition on the root and then decides
     * the bottom bar's visibility.
     */
    private fun registerFragmentCallbacks() {
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?,
            ) {

                // The nav host and bottom bar are excluded from the slide, so only other views
                // such as the mini player container animate.
                TransitionManager.beginDelayedTransition(
                    binding.root,
                    Slide(BOTTOM).excludeTarget(R.id.frMainNavHost, true).excludeTarget(
                        R.id.bnvMain,
                        true,
                    ),
                )

                // Branch order matters. A BaseNavigationFragment shows the bar even in auth mode.
                // Full-screen types and auth destinations leave the bar as it is. Any other
                // fragment hides it.
                when {
                    isPlayerFragment(f) -> {
                        binding.bnvMain.visible()
                    }

                    isFullScreenFragment(f) -> Unit
                    else -> {
                        binding.bnvMain.gone()
                    }
                }
            }
        }

        supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    /**
     * Action of the "download completed" snackbar button: it installs the downloaded update.
     */
    private fun onDownloadUndoClicked(view: View) {
        reachAppUpdateManager.completeUpdate()
    }

    /**
     * Reads the "mediaDescription" parcelable with the typed API on TIRAMISU and newer, and with
     * the untyped call on older versions. A null intent or a missing extra passes null, so
     * navigateToMediaScreen falls back to the player's current metadata description.
     */
    private fun handleMediaIntent(intent: Intent?) {
        val mediaDescription = if (SdkVersionChecker.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            intent?.getParcelableExtra(
                "mediaDescription",
                MediaDescriptionCompat::class.java,
            )
        } else {
            intent?.getParcelableExtra<MediaDescriptionCompat>("mediaDescription")
        }
        navigateToMediaScreen(mediaDescription)
    }

    /**
     * A launch from recents replays the old intent. Dropping its data keeps an already consumed
     * link URI from being handled again.
     */
    private fun clearConsumedData() {
        // Clear consumed data.
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            intent.data = null
        }
    }

    /**
     * Waits for the top window inset on ioContext. Because it runs in lifecycleScope, the wait is
     * cancelled if the activity is destroyed first.
     */
    private fun setupStatusBar() {
        lifecycleScope.launch(ioContext) {
            WindowInsetsTracker.awaitTopInset(binding.root.rootView)
        }
    }

    /**
     * The listener is set right after the check, so results from the check reach this activity.
     */
    private fun setupUpdateManager() {
        reachAppUpdateManager.checkForUpdate()
        reachAppUpdateManager.setListener(this)
    }

    /**
     * The title and message templates get the app label substituted, and monitor() is called on
     * every onCreate.
     */
    private fun showRatePrompt() {
        val applicationName = getString(applicationInfo.labelRes)
        val appRateTitle = String.format(resources.getString(R.string.rate_title), applicationName)
        val appRatingMessage =
            String.format(resources.getString(R.string.rate_message), applicationName)
        RatePrompt.with(this)
            .setLaunchTimes(-1)
            .setInstallDays(30)
            .setRemindInterval(3)
            .setDebug(false)
            .setTitle(appRateTitle)
            .setMessage(appRatingMessage)
            .monitor()
    }

    /**
     * Returns early if navController is already assigned. Otherwise it rebuilds the menu from
     * MainTab order, dropping disabled podcast, premium and puzzle tabs and capping at
     * maxItemCount. Example: if six tabs pass the filter and maxItemCount is 5, the last tab in
     * MainTab order is left out.
     */
    private fun setupNavigation(state: UiState.NavConfig, savedInstanceState: Bundle?) {
        if (::navController.isInitialized) return
        binding.bnvMain.menu.clear()
        MainTab
            .entries
            .filter { tabId ->
                when (tabId.id) {
                    NavigationR.id.podcastFlow -> state.isPodcastTabEnabled
                    NavigationR.id.premiumFlow -> state.isPremiumTabEnabled
                    NavigationR.id.puzzlesFlow -> state.isPuzzleTabEnabled
                    else -> true
                }
            }
            .take(binding.bnvMain.maxItemCount)
            .forEachIndexed { index, tabId ->
                val menu = binding.bnvMain.menu
                // The order value equals the position, so getItem(index) returns the item just
                // added.
                menu.add(Menu.NONE, tabId.id, index, tabId.title)
                menu.getItem(index).apply {
                    icon = getDrawable(this@MainActivity, tabId.icon)
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }

        // frMainNavHost must hold a NavHostFragment, or the cast throws.
        navController = (
            supportFragmentManager.findFragmentById(R.id.frMainNavHost)
                as NavHostFragment
            )
            .navController

        // Each selection posts TabSelected. toTabId throws for any menu id it does not map.
        binding.bnvMain.setUpBottomNavigation(navController) { menuItem ->
            postEvent(MainEvent.TabSelected(menuItem.toTabId()))
        }

        shortcutHandler.attach(navController)

        // Only on a fresh start is the tab taken from the launch intent extras; on recreation the
        // bottom bar keeps its restored selection, and a link keeps the screen it opens.
        if (savedInstanceState == null && intent.action != Intent.ACTION_VIEW) {
            Timber.d("onCreate, savedInstanceState == null, intent.extra -> ${intent.extras}")
            val tabIdFromExtras = tabIdFromExtras(intent.extras)
            binding.bnvMain.selectedItemId = tabIdFromExtras

            // Shortcut launches also post ShortcutOpened for the tab taken from the extras.
            if (isShortcutIntent(intent)) {
                selectMenuItemForAction(tabIdFromExtras)
            }
        }
    }

    /**
     * Replaces the container with the same fragment instance on each call. When hidden, only
     * hide() is queued. When visible, the container is made visible and
     * showPlaybackControls(false) queues a second, unanimated show. Commits tolerate state loss.
     */
    private fun setupMiniPlayer(miniPlayerVisible: Boolean) {
        if (miniPlayerFragment == null) {
            miniPlayerFragment = MiniPlayerFragment.newInstance()
        }
        val mpf = miniPlayerFragment
        if (mpf != null) {
            with(supportFragmentManager.beginTransaction()) {
                setReorderingAllowed(true)
                replace(R.id.mcvMediaMiniPlayer, mpf)
                if (!miniPlayerVisible) {
                    hide(mpf)
                } else {
                    binding.miniPlayer.mcvMiniPlayer.visibility = View.VISIBLE
                    showPlaybackControls(false)
                }
                commitAllowingStateLoss()
            }
        }
        // Paired with removeObserver in onDestroy.
        lifecycle.addObserver(audioPlayback)
    }

    /**
     * Limits are keyed by the enum ordinal, so they only apply to adapters that use TeaserViewType
     * ordinals as their view types.
     */
    private fun setupRecycledViewPool() {
        recycledViewPool = RecyclerView.RecycledViewPool()
        recycledViewPool?.apply {
            TeaserViewType.poolSizes().forEach { item ->
                this.setMaxRecycledViews(item.viewType.ordinal, item.maxRecycledViews)
            }
        }
    }

    /**
     * Maps bottom-bar ids to MainTab. Any other id, editFlow included, throws
     * IllegalStateException.
     */
    private fun MenuItem.toTabId(): MainTab = when (itemId) {
        NavigationR.id.homeFeedFlow -> MainTab.HOME
        NavigationR.id.myNewsFlow -> MainTab.MY_NEWS
        NavigationR.id.premiumFlow -> MainTab.PREMIUM
        NavigationR.id.podcastFlow -> MainTab.PODCASTS
        NavigationR.id.puzzlesFlow -> MainTab.PUZZLES
        NavigationR.id.myAccountFlow -> MainTab.SETTINGS
        else -> throw IllegalStateException("Unknown item")
    }

    /**
     * False when there is no current destination.
     */
    private fun isArticleDestination(): Boolean {
        val destinationId = navController.currentDestination?.id
        return destinationId != null && destinationId == R.id.articleWrapperFragment
    }

    /**
     * Recomputed on every read from the current destination. It is true only for the auth
     * container and email verification screens.
     */
    private val isAuthMode: Boolean get() {
        return when (navController.currentDestination?.id) {
            R.id.authContainerFragment,
            R.id.emailVerificationFragment,
            -> true
            else -> false
        }
    }

    private fun showStatusBarAlert() {
        RatePrompt.showIfMeetsConditions(this)
    }

    /**
     * Returns at once if the fragment is already visible. Otherwise it commits the show, makes the
     * container visible at full alpha and, when animated, restarts from alpha 0 and slides up by
     * the mini player height.
     */
    private fun showPlaybackControls(isAnimated: Boolean) {
        Timber.d("showPlaybackControls")
        if (miniPlayerFragment?.isVisible == true) return

        miniPlayerFragment?.let {
            with(supportFragmentManager.beginTransaction()) {
                show(it)
                commitAllowingStateLoss()
                binding.miniPlayer.mcvMiniPlayer.visibility = View.VISIBLE
                resetAlpha(binding.miniPlayer.mcvMiniPlayer)
                if (isAnimated) {
                    binding.miniPlayer.mcvMiniPlayer.alpha = 0f
                    val miniPlayerHeight =
                        resources.getDimensionPixelSize(DimenRes.podcast_mini_player_height)
                    SnackbarLocals.slideUp(binding.miniPlayer.mcvMiniPlayer, miniPlayerHeight)
                }
            }
        }
    }

    private fun resetAlpha(view: View?) {
        view?.alpha = 1f
    }

    /**
     * Routes the launch intent once onCreate has built navigation. A link wins over a shortcut;
     * other intents are left to the tab selection done in setupNavigation.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        when {
            intent.action == Intent.ACTION_VIEW -> {
                Timber.d("onPostCreate -> dispatch link")
                linkDispatcherDelegate.handleIntent(this, intent)
            }

            isShortcutIntent(intent) -> {
                Timber.d("onPostCreate -> isShortcutIntent")
                handleShortcutIntent(intent)
            }
        }
    }

    /**
     * Waits for the first metadata emission and does nothing if it is null. A passed description
     * overrides the metadata's own. "podcast" opens the podcast screen single-top, popping to the
     * graph start while saving and restoring state. "text_to_speech" opens the article unless the
     * article wrapper is already current. Other types and null media ids are ignored.
     */
    override fun navigateToMediaScreen(descriptionCompat: MediaDescriptionCompat?) {
        lifecycleScope.launch {
            audioPlayback.getMetadata().first()?.let { metadata ->
                val description = descriptionCompat ?: metadata.description
                when (metadata.getString("media_data_type")) {
                    "podcast" -> {
                        description.let { mediaDescription ->
                            val articleId = mediaDescription.mediaId
                            if (articleId != null) {
                                navController.navigateTo(
                                    ArticleDestination.Podcast(articleId),
                                    navOptions {
                                        launchSingleTop = true
                                        restoreState = true
                                        val startDestinationId =
                                            navController.graph.findStartDestination().id
                                        popUpTo(startDestinationId) {
                                            inclusive = false
                                            saveState = true
                                        }
                                    },
                                )
                            }
                        }
                    }

                    "text_to_speech" -> {
                        if (!isArticleDestination()) {
                            description.let { mediaDescription ->
                                val articleId = mediaDescription.mediaId
                                if (articleId != null) {
                                    navController.navigateWithPopUpTo(
                                        ArticleDestination.Dest(articleId),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only request code 17 with a granted first result is recorded. A denial leaves the repository
     * untouched.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 17 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            notificationRepository.setPermissionGranted(true)
        }
    }

    /**
     * Both values are written before super, so they are part of the saved bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("miniPlayer", miniPlayerFragment?.isVisible == true)
        outState.putInt("selectedTab", binding.bnvMain.selectedItemId)
        super.onSaveInstanceState(outState)
    }

    /**
     * getInt returns 0 when the key is missing, so only a positive saved id changes the selection.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val tabId = savedInstanceState.getInt("selectedTab")
        if (tabId > 0) binding.bnvMain.selectedItemId = tabId
    }

    /**
     * Undoes onCreate's registrations: the player observer, the update listener and the view pool.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(audioPlayback)
        releaseUpdateManager()
        recycledViewPool = null
    }

    private fun releaseUpdateManager() {
        reachAppUpdateManager.setListener(null)
        reachAppUpdateManager.destroy()
    }

    /**
     * Hides the container at once, while hiding the fragment waits for the transaction to run.
     */
    override fun onReset() {
        Timber.d("hidePlaybackControls")
        binding.miniPlayer.mcvMiniPlayer.visibility = View.GONE
        miniPlayerFragment?.let {
            with(supportFragmentManager.beginTransaction()) {
                hide(it)
                commitAllowingStateLoss()
            }
        }
    }

    override fun navigateToFlow(flow: FlowEvents) {
        shortcutHandler.navigate(flow)
    }

    /**
     * Offers a snackbar whose button installs the downloaded update.
     */
    override fun onDownloadCompleted() {
        Timber.d("#onDownloadCompleted")
        val snackbarMessage = getString(R.string.snackbar_download_completed_message)
        val snackbarUndo = getString(R.string.snackbar_download_completed_btn)

        showSnackbarWithAction(
            snackbarMessage,
            snackbarUndo,
            ::onDownloadUndoClicked,
        )
    }

    /**
     * A cancelled immediate update closes the app and removes it from recents.
     */
    override fun onImmediateUpdateCancelled() {
        Timber.d("#onImmediateUpdateCancelled")
        finishAndRemoveTask()
    }

    override fun onFlexibleUpdateCancelled() {
        Timber.d("#onFlexibleUpdateCancelled")
    }

    override fun onProgressUpdate(bytesDownloaded: Long, totalBytesToDownload: Long) {
        Timber.d("#onProgressUpdate: %s out of %s.", bytesDownloaded, totalBytesToDownload)
    }

    /**
     * Every touch or key press posts UserInteraction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        postEvent(MainEvent.UserInteraction)
    }

    /**
     * Needs a "topicKey" extra, and a missing title becomes empty. Afterwards the activity intent
     * is replaced, so later getIntent() reads in this instance no longer see the shortcut.
     */
    private fun handleShortcutIntent(intent: Intent) {
        val shortcutTopicKey = intent.getStringExtra("topicKey")
        shortcutTopicKey?.let {
            val activityTitle = intent.getStringExtra("activityTitle") ?: ""
            navigateToFlow(FlowEvents.Topic(it, activityTitle))
            setIntent(Intent())
        }
    }

    @IdRes
    private fun tabIdFromExtras(extras: Bundle?): Int {
        return extras?.let {
            when {
                it.getBoolean(".home_feed") -> NavigationR.id.homeFeedFlow
                it.getBoolean(".my_news") -> NavigationR.id.myNewsFlow
                it.getBoolean(".edit") -> NavigationR.id.editFlow
                it.getBoolean(".premium") -> NavigationR.id.premiumFlow
                it.getBoolean(".podcasts") -> NavigationR.id.podcastFlow
                it.getBoolean(".puzzles") -> NavigationR.id.puzzlesFlow
                else -> NavigationR.id.homeFeedFlow
            }
        } ?: NavigationR.id.homeFeedFlow
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when {
            intent.action == Intent.ACTION_VIEW -> {
                linkDispatcherDelegate.handleIntent(this, intent)
            }

            PlaybackService.isPlaybackIntent(intent) -> {
                handleMediaIntent(intent)
            }

            else -> {
                val tabIdFromExtras = tabIdFromExtras(intent.extras)
                binding.bnvMain.selectedItemId = tabIdFromExtras

                if (isShortcutIntent(intent)) {
                    selectMenuItemForAction(tabIdFromExtras)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("#onActivityResult reqCode=$requestCode, result=$resultCode")

        if (requestCode == 200) {
            lifecycleScope.launch {
                EventBus.emit(
                    AppEvent.ActivityEvent.Result(
                        requestCode,
                        resultCode,
                        data,
                    ),
                )
            }
        }

        reachAppUpdateManager.onActivityResult(
            requestCode,
            resultCode,
        )
    }

    fun showSnackbarWithAction(
        message: String,
        btnMessage: String,
        onBtnClicked: View.OnClickListener?,
    ) {
        SnackbarHelper.showWithAction(
            binding.clMain,
            binding.bnvMain,
            message,
            btnMessage,
            onBtnClicked,
        )
    }

    fun showPlaybackControlsAnimated() {
        showPlaybackControls(true)
    }

    private fun isShortcutIntent(intent: Intent): Boolean =
        Shortcuts.isShortcutIntent(intent)

    /**
     * editFlow maps to EDIT_OPENED. homeFeedFlow and every other id map to HOME_FEED_OPENED; for
     * example a ".podcasts" shortcut reports HOME_FEED_OPENED.
     */
    private fun selectMenuItemForAction(@IdRes menuItemId: Int) {
        postEvent(
            MainEvent.ShortcutOpened(
                when (menuItemId) {
                    NavigationR.id.homeFeedFlow -> MainContract.ShortcutAction.HOME_FEED_OPENED
                    NavigationR.id.editFlow -> MainContract.ShortcutAction.EDIT_OPENED
                    else -> MainContract.ShortcutAction.HOME_FEED_OPENED
                },
            ),
        )
    }

    /**
     * A null id is not a playback destination.
     */
    private fun isPlaybackDestination(destinationId: Int?): Boolean {
        return destinationId == R.id.jwPlayerFragment ||
            destinationId == R.id.youtubeFragment
    }

    /**
     * Also true for every fragment while an auth destination is current, so the bottom bar is left
     * unchanged during authentication unless the fragment is a BaseNavigationFragment.
     */
    private fun isFullScreenFragment(fragment: Fragment): Boolean {
        return fragment is TopicFragment || fragment is NavHostFragment ||
            fragment is DialogFragment || fragment is MiniPlayerFragment ||
            isAuthMode
    }

    private fun isPlayerFragment(f: Fragment): Boolean {
        return f is BaseNavigationFragment
    }
}

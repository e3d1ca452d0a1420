package com.jaltevio.article.ui.comments

import analytics3.AnalyticsTracker
import analytics3.TopicPageListener
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import authcallback.LoginCallback
import app.auth.fragment.LoginResultObserver
import com.jaltevio.article.R
import databinding.FragmentCommentsBinding
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import navigation.BaseNavigationFragment
import navigation.FlowEvents as LandingScreenEvent
import navigation.EventSink as ToFlowNavigatable
import navigation.navigateWithPopUpTo
import com.jaltevio.sharedui.view.GeneralErrorView
import config.FlavorConfig
import customtabs.CustomTabsHelpers as CustomTabsIntentBuilder
import customtabs.CustomTabsHelper as CustomTabsLauncher
import designsystem.BackPressHandler
import designsystem.ColorResources
import destination.SignInDestination
import app.ui.AuthErrorHandler
import helpers.AuthenticationSetup
import snackbar.SnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import links.LinkDispatcherNavigatable as AppNavigator
import network.NetworkChecker
import app.auth.SessionManager
import publication.SiteRegistry
import resources.AppStrings as StringResources
import screen.ScreenBounds
import timber.log.Timber
import com.github.michaelbull.result.get
import viewmodel.CommentsViewModel
import viewutils.onClick
import extensions.viewBinding
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * Also acts as the error view's refresh listener: showOfflineError registers it, so the error
 * view's retry comes back through onRefresh.
 */
class VfCommentsFragment : BaseNavigationFragment(R.layout.fragment_comments),
    GeneralErrorView.RefreshListener {

    /**
     * Scoped to the activity, so reload and show reach the view model instance that other
     * fragments of the same activity also use.
     */
    private val viewModel: CommentsViewModel by activityViewModels()

    @Inject lateinit var loginRepository: SessionManager

    @Inject lateinit var networkChecker: NetworkChecker

    @Inject lateinit var articleAnalyticsRepository: TopicPageListener

    @Inject lateinit var registrationAnalytics: AnalyticsTracker

    @Inject lateinit var ssoTokenStore: FlavorConfig

    @Inject lateinit var linkDispatcherNavigatable: AppNavigator

    /**
     * Valid only while the view exists, which is why the callbacks below check view before
     * touching it.
     */
    private val binding by viewBinding(FragmentCommentsBinding::bind)
    /**
     * navArgs.url is the page that gets loaded and the reference that isCommentsPage compares
     * other URLs against.
     */
    private val navArgs: CommentsFragmentArgs by navArgs()

    /**
     * Set by onLoginOrRegisterRequired and cleared 500 ms after the navigation is posted, so
     * repeated login notifications in that window are dropped.
     */
    private var loginInProgress = false

    @SuppressLint("NewApi")
    private fun evaluateScript(webView: WebView, script: String) {
        // evaluateJavascript runs asynchronously; the callback receives the script's result as a
        // JSON string, which is only logged.
        webView.evaluateJavascript(script, ::logJsResult)
    }

    private fun logJsResult(s: String) {
        Timber.d(s)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(settings: WebSettings) {
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // Safe browsing can only be set on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = true
        }
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.setSupportMultipleWindows(true)
        // Replaces the WebView's default user agent, so pages see this fixed string on every
        // device.
        settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 7.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36"
    }

    companion object {

        private fun buildCommentsUrl(
            publicationName: String,
            articleId: String,
            articleUrl: String
        ): String {
            val uri = Uri.parse(articleUrl).buildUpon()
            val host = Uri.parse(articleUrl).encodedAuthority?.substringAfter("www.")
            uri.encodedAuthority("webviews.$host")
            uri.appendQueryParameter("service", "standalone")
            uri.appendQueryParameter("configSection", "vf-comments")
            uri.appendQueryParameter("vf-containerid", "$publicationName-prod-$articleId")
            return uri.build().toString()
        }

        fun commentsUrl(articleId: String, articleUrl: String): Result<String> {
            val domain = SiteRegistry.sites[
                Uri.parse(articleUrl).host
            ]
            return when {
                domain == null -> {
                    Timber.e(DomainNotFoundException(articleUrl))
                    Result.failure(DomainNotFoundException(articleUrl))
                }
                else ->
                    Result.success(
                        buildCommentsUrl(domain.publicationId, articleId, articleUrl)
                    )
            }
        }
    }

    private fun setupWebView(webView: WebView) {
        val webSettings = webView.settings
        // Passing false clears only the in-memory cache, not files on disk.
        webView.clearCache(false)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The clients are installed before the first loadUrl in onViewCreated, so script injection
        // also covers the first page.
        webView.webChromeClient = CommentsChromeClient()
        webView.webViewClient = CommentsWebViewClient()
        configureWebSettings(webSettings)
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    private fun observeLoginOrRegisterEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loginRepository.observeAuthEvents().collect(AuthStateCollector())
            }
        }
    }

    /**
     * Treats every event the same, whatever its type: onRefresh hides the WebView and reloads the
     * page, so the injected login state matches the new session.
     */
    private inner class AuthStateCollector : FlowCollector<SsoEvent> {

        override suspend fun emit(value: SsoEvent) {
            onAuthStateChanged(value)
        }

        private suspend fun onAuthStateChanged(event: SsoEvent) = onRefresh()
    }

    /**
     * Attached in onCreate through registerAuthCallback.
     */
    private val authCallbackHelper = LoginResultObserver()

    private fun setupAuthentication() {
        AuthenticationSetup.install(
            requireActivity(),
            AuthenticationSetup.Mode.LoginLauncher(requireActivity())
        )
    }

    inner class CommentsWebViewClient : WebViewClient() {
        private fun isCommentsPage(url: String?): Boolean {
            val page = Uri.parse(url ?: return false)
            val comments = Uri.parse(navArgs.url)
            return page.host != null &&
                page.scheme.equals(comments.scheme, ignoreCase = true) &&
                page.host.equals(comments.host, ignoreCase = true)
        }

        /**
         * The login or logout script goes only to pages on the comments host, while the theme and
         * styling scripts go to every finished page. When the fragment is detached from its
         * activity, nothing is injected.
         */
        private fun injectScripts(webView: WebView, url: String?) {
            val activity = activity ?: return

            if (isCommentsPage(url)) {
                val accessToken = loginRepository.getAccessToken()
                // An empty access token means signed out, so the page is told to log out; any
                // other token is passed into the login script.
                when {
                    accessToken.isEmpty() -> evaluateScript(webView, CommentsScripts.logoutScript)
                    else -> evaluateScript(webView, CommentsScripts.getLoginScript(accessToken))
                }
            }

            // The dark theme adds the theme CSS and also picks the light thumbs-up icon below.
            val isDarkTheme = ScreenBounds.isDarkTheme(activity)
            if (isDarkTheme) {
                evaluateScript(webView, CommentsScripts.themeCss)
            }
            evaluateScript(webView, CommentsScripts.viewportScript)
            // The icon is inlined as a base64 PNG, so the page needs no extra request for it.
            evaluateScript(webView, CommentsScripts.getThumbsUpIconCss(getThumbsUpIcon(isDarkTheme)))
            evaluateScript(webView, CommentsScripts.footerHidingCss)
            evaluateScript(webView, CommentsScripts.bodyCss)
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            super.onPageFinished(webView, url)
            Timber.d("#onPageFinished: %s", url)
            // Page callbacks can arrive after the view is destroyed, when binding would no longer
            // be usable. Scripts go to binding.wvComments, not to the callback's webView argument.
            if (view != null) {
                injectScripts(binding.wvComments, url)
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Timber.d("#onPageStarted: %s", url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Timber.d("#shouldOverrideUrlLoading webview client: ${request?.url}")
            val url = request?.url.toString()
            when {
                url.startsWith("internalnotification://") -> handleInternalUrl(url)
                url.contains("/community-standards") -> handleExternalDeepLink(url)
                else -> return false
            }
            return true
        }

        /**
         * The older overload, used on API levels before 24; it routes URLs the same way as the
         * request-based version above.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Timber.d("deprecated #shouldOverrideUrlLoading webview client: $url")
            when {
                url?.startsWith("internalnotification://") == true -> handleInternalUrl(url)
                url?.contains("/community-standards") == true -> handleExternalDeepLink(url)
                else -> return false
            }
            return true
        }
    }

    private fun handleExternalDeepLink(deepLinkUrl: String) {
        // Offline shows the offline text. A URL that URLUtil doesn't treat as http or https shows
        // the network error. Only an online, network URL is opened and reported to analytics.
        when {
            !networkChecker.isConnected() ->
                showMessage(StringResources.offline_text)

            !URLUtil.isNetworkUrl(deepLinkUrl) ->
                showMessage(R.string.network_error_text)

            else -> {
                openInCustomTab(deepLinkUrl)

                // Analytics runs on an IO scope that is not tied to the fragment's lifecycle, so
                // it doesn't hold up the tab opening.
                CoroutineScope(Dispatchers.IO).launch {
                    articleAnalyticsRepository.onUrlClick(deepLinkUrl)
                }
            }
        }
    }

    /**
     * Connected in onStart and disconnected in onStop, so it is bound while the fragment is
     * started.
     */
    private val customTabsLauncher = CustomTabsLauncher()

    override fun onStart() {
        super.onStart()
        customTabsLauncher.connect(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        customTabsLauncher.disconnect(requireActivity())
    }

    /**
     * Builds a custom-tabs intent from the launcher's current session, with a back-arrow close
     * icon and the content-layer colour. linkDispatcherNavigatable is passed along with the parsed
     * URL to CustomTabsLauncher.open.
     */
    private fun openInCustomTab(deepLinkUrl: String) {
        val session = customTabsLauncher.session
        val customTabsIntent = CustomTabsIntentBuilder.getCustomTabsIntent(
            requireActivity(),
            session,
            R.drawable.ic_arrow_back_primary,
            ColorResources.ContentLayer_Fill
        )
        val parsedUrl = Uri.parse(deepLinkUrl)
        CustomTabsLauncher.open(
            requireActivity(),
            customTabsIntent,
            parsedUrl,
            linkDispatcherNavigatable
        )
    }

    inner class CommentsChromeClient : WebChromeClient() {

        override fun onCloseWindow(window: WebView?) {
            val webview = window?.parent as WebView
            webview.removeView(window)
        }

        /**
         * Creates a popup WebView with the same settings, shows it in a dialog, and hands it to
         * the engine through the WebViewTransport carried in resultMsg. Sending the message is
         * what loads the popup's content into the new view, and returning true reports that a
         * window was created.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val webView = EditableWebView(activity)
            val dialog = AlertDialog.Builder(activity).create()

            configureWebSettings(webView.settings)
            webView.webViewClient = DialogWebViewClient(dialog)

            dialog.setView(webView)
            dialog.show()
            // Either way the dialog closes, the popup WebView is destroyed.
            dialog.setOnDismissListener { di -> destroyWebViewOnDismiss(webView, di) }
            dialog.setOnCancelListener { di -> destroyWebViewOnCancel(webView, di) }

            val transport = resultMsg?.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg?.sendToTarget()

            return true
        }

        private fun destroyWebViewOnDismiss(webView: EditableWebView, di: DialogInterface) =
            webView.destroy()

        private fun destroyWebViewOnCancel(webView: EditableWebView, di: DialogInterface) =
            webView.destroy()
    }

    // Popup web view that accepts keyboard input inside the dialog.
    open inner class EditableWebView(context: Context?) : WebView(context!!) {
        /**
         * Reporting itself as a text editor lets the input method attach to fields inside the
         * dialog.
         */
        override fun onCheckIsTextEditor(): Boolean = true
    }

    /**
     * Closes its popup dialog once a page whose URL contains "/callback.php" finishes loading, or
     * when a navigation carries one of the cancellation parameters. Closing the dialog destroys
     * the popup WebView through the listeners set in onCreateWindow.
     */
    inner class DialogWebViewClient(
        private val dialog: AlertDialog
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            if (url?.contains("/callback.php") == true) {
                dialog.dismiss()
            }
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning true after dismissing keeps the cancellation page from loading into a
            // WebView that is about to be destroyed.
            if (request?.url.isLoginCancelled()) {
                dialog.dismiss()
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (Uri.parse(url).isLoginCancelled()) {
                dialog.dismiss()
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun showOfflineError() {
        Timber.d("#showOfflineErrorMessage")
        binding.loadingView.isGone = true
        binding.wvComments.isGone = true
        // State 1 is set on the error view, and the fragment registers as its refresh listener, so
        // its retry leads to onRefresh.
        binding.gevComments.run {
            isVisible = true
            setState(1)
            setOnRefreshListener(this@VfCommentsFragment)
        }
    }

    private fun showMessage(@StringRes textResource: Int) {
        val root = binding.root
        SnackbarHelper.show(root, resources.getString(textResource))
    }

    // True when the login popup reports that the user denied or cancelled the login.
    private fun Uri?.isLoginCancelled() = when {
        // The checks run in order, and a null Uri fails all three. Example: "?denied=abc" counts
        // as cancelled because only the parameter's presence is checked, while "?error=other" does
        // not.
        this?.getQueryParameter("error_reason") == "user_denied" -> true
        this?.getQueryParameter("error") == "user_cancelled_login" -> true
        this?.getQueryParameter("denied") != null -> true
        else -> false
    }

    /**
     * The light icon is for the dark theme, the blue icon for the light theme.
     */
    private fun getThumbsUpIcon(isDarkTheme: Boolean): String {
        return when {
            isDarkTheme -> drawableToBase64(R.drawable.ic_thumbs_up_light)
            else -> drawableToBase64(R.drawable.ic_thumbs_up_blue)
        }
    }

    private fun drawableToBase64(@DrawableRes drawableRes: Int): String {
        // toBitmap draws the drawable at its intrinsic size. The quality value 90 has no effect on
        // PNG, which is lossless, and NO_WRAP keeps the base64 text on one line so it can sit
        // inside CSS.
        val drawable = AppCompatResources.getDrawable(requireContext(), drawableRes)!!
        val bitmap = drawable.toBitmap()
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        val image = stream.toByteArray()
        return Base64.encodeToString(image, Base64.NO_WRAP)
    }

    private fun loadComments() = when {
        // Offline skips loading and shows the error view, from which onRefresh retries.
        networkChecker.isConnected() -> binding.wvComments.loadUrl(navArgs.url)
        else -> showOfflineError()
    }

    /**
     * Only asks the shared view model to reload; the WebView itself is not reloaded here.
     */
    private fun reloadComments() = viewModel.reload()

    private fun showComments() {
        // Runs when the page reports "loaded". The checks keep it from touching the binding after
        // the view is gone or while the activity is finishing.
        if (view != null && activity != null && activity?.isFinishing == false) {
            binding.loadingView.isGone = true
            binding.wvComments.isVisible = true
            viewModel.show()
        }
    }

    private fun onLoginRequested() {
        if (view != null && activity != null && activity?.isFinishing == false) {
            onLoginOrRegisterRequired()
        }
    }

    private fun onLogout() {
        if (view != null && activity != null && activity?.isFinishing == false) {
            // The session refresh runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch { loginRepository.refreshSession() }
            registrationAnalytics.trackUserLogout()
        }
    }

    private fun onLoginOrRegisterRequired() {
        // Ignores repeated requests until the current one has settled.
        if (loginInProgress) return
        loginInProgress = true
        // The cached user is read off the main thread, and an AuthException is treated as no user.
        // The navigation choice is made on the main thread: signed in without a cached user leads
        // to account created with the session id; signed in with a cached user whose display name
        // is empty leads to registration; anything else leads to login. Example: signed in,
        // cached, displayName "" goes to the registration screen. A failed result gives null
        // through get(), which leads to login.
        CoroutineScope(Dispatchers.IO).launch {
            val usrInfo = try {
                loginRepository.getCachedUser().get()
            } catch (e: AuthException) {
                Timber.e(e)
                null
            }
            CoroutineScope(Dispatchers.Main).launch {
                when {
                    loginRepository.isSignedIn() && !loginRepository.isUserCached() ->
                        navigateToAccountCreated(loginRepository.getSessionId())
                    loginRepository.isSignedIn() -> when {
                        usrInfo != null && TextUtils.isEmpty(usrInfo.displayName) ->
                            navigateToRegistrationScreen()
                        else ->
                            navigateToLogin()
                    }
                    else -> navigateToLogin()
                }
            }
            // The delay counts from posting the navigation, not from its completion.
            delay(500)
            loginInProgress = false
        }
    }

    private fun retryLoad() = loadComments()
    private val toolbarHelper = BackPressHandler()

    /**
     * Delegates to BackPressHandler; onBackPressed is the action run for the toolbar icon and back
     * press.
     */
    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        titleView: TextView?,
        toolbarTitle: String,
        iconView: AppCompatImageView?,
        onBackPressed: () -> Unit
    ) {

        toolbarHelper.setUp(
            activity,
            lifecycle,
            titleView,
            toolbarTitle,
            iconView,
            onBackPressed
        )
    }

    private fun handleInternalUrl(url: String) {
        when (url) {
            "internalnotification://login",
            "internalnotification://required",
            "internalnotification://signup" -> onLoginRequested()
            "internalnotification://commentCreated",
            "internalnotification://commentReplayPosted" -> reloadComments()
            "internalnotification://loaded" -> showComments()
            "internalnotification://logout" -> onLogout()
        }
    }

    private fun returnWithResult() {
        // The result is set on the activity's fragment manager under "comments_request", carrying
        // the redirectToComments argument, so listeners registered there receive it after the pop.
        requireActivity().supportFragmentManager.setFragmentResult(
            "comments_request",
            bundleOf(
                "comments_result" to
                        navArgs.redirectToComments
            )
        )

        findNavController().popBackStack()
    }

    private fun navigateToLogin() {
        // The host activity must implement ToFlowNavigatable, or the cast fails. The Comments
        // origin is what lets the onSuccess callback in onCreate act on the result.
        val activity = requireActivity()
        (activity as ToFlowNavigatable).navigateToFlow(LandingScreenEvent.SsoEvent(SsoEventOrigin.Comments))
    }

    private fun navigateToRegistrationScreen() {
        findNavController().navigateWithPopUpTo(SignInDestination())
    }

    /**
     * Both call sites pass the session id as this argument.
     */
    private fun navigateToAccountCreated(email: String) {
        val activity = requireActivity()
        (activity as ToFlowNavigatable).navigateToFlow(
            LandingScreenEvent.SsoEvent(
                SsoEventOrigin.Comments,
                AuthEntry.AccountCreated(email)
            )
        )
    }

    fun registerAuthCallback(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        authCallbackHelper.attach(fragment, lifecycle, callback)
    }

    override fun onRefresh() {
        Timber.d("#onRefreshClicked")
        // The error view is moved to state -1, the WebView is hidden and the loading view is shown
        // before reloading. The error view also gets a click handler that retries.
        binding.gevComments.setState(-1)
        binding.wvComments.isGone = true
        binding.loadingView.isVisible = true
        binding.gevComments.onClick(1000L) { retryLoad() }
        retryLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists. onError needs binding.root, so it relies
        // on a view being present when an error arrives.
        registerAuthCallback(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onError(authException: AuthException) {
                    AuthErrorHandler.handleAuthError(
                        authException,
                        binding.root,
                        requireActivity()
                    )
                }

                override fun onSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                    // Acts only on logins started from comments, and only for a verified session.
                    // An uncached user goes to account created, and a cached one goes to
                    // registration.
                    if (ssoEventOrigin is SsoEventOrigin.Comments) {
                        if (loginRepository.isVerified()) {
                            when {
                                !loginRepository.isUserCached() ->
                                    navigateToAccountCreated(loginRepository.getSessionId())
                                else -> navigateToRegistrationScreen()
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // WebView setup comes before loadComments so the first page already has its clients and
        // settings. The toolbar has an empty title, and its back action returns the result and
        // pops.
        setupWebView(binding.wvComments)
        observeLoginOrRegisterEvents()
        loadComments()
        setupAuthentication()
        setupToolbar(
            activity = activity,
            lifecycle,
            titleView = binding.toolbar.titleView,
            toolbarTitle = "",
            iconView = binding.toolbar.iconView
        ) {
            returnWithResult()
        }
    }
}

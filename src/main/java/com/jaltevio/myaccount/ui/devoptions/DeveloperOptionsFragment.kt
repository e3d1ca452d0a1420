/*
 * Runs the developer options screen, which lists test URLs and offers rows for remote configs, DB
 * health, sharing a channel id and adding a URL. Row clicks, list callbacks and the add-URL dialog
 * all become Event values pushed onto eventSubject, and events() lets the view model, bound in
 * onViewCreated, subscribe to them. The view model answers in two ways. render takes a state that
 * fills the list, and handleSideEffect turns each one-off effect into navigation, a share chooser,
 * a dialog, a link or a snackbar.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.Disposable
import app.callbacks.Observer
import app.consent.LayoutIds
import app.consent.MyAccountNavIds
import app.ui.res.StringIds
import app.serial.ClickSubject
import app.serial.Subjects
import databinding.DeveloperOptionsBinding
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsContract.SideEffect as UpdatePasswordSideEffect
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsContract.State as UpdatePasswordViewState
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsDirections as MantisRepository
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel as UpdatePasswordViewModel
import mvi.PresenterContract
import mvi.ViewContract
import helpers.ChannelIdHelper
import snackbar.SnackbarHelper
import javax.inject.Inject
import links.LinkDispatcherNavigatable as AppNavigator
import navigation.navigateSafe
import mvilifecycle.lifecycleOf
import designsystem.BackPressHandler
import extensions.viewBinding
import navigation.BaseNavigationFragment as ContentRepository

class DeveloperOptionsFragment:
    ContentRepository(
        LayoutIds.fragment_developer_options),
    ViewContract<UpdatePasswordViewState>,
    PresenterContract<DeveloperOptionsFragment.Event>,
    IxteTroAdapter.Listener {
    /**
     * Assigned only in onViewCreated, so render's Loading branch depends on the view having been
     * created first.
     */
    private lateinit var historyAdapter: IxteTroAdapter

    /**
     * List callback that forwards both url and title, so the view model can identify which entry
     * to remove.
     */
    override fun onRemoveClicked(url: String, title: String) {
        sendEvent(Event.RemoveTestUrlClicked(url, title))
    }

    /**
     * Only the url is forwarded, and the title is dropped here.
     */
    override fun onUrlClicked(url: String, title: String) {
        sendEvent(Event.TestUrlClicked(url))
    }

    /**
     * Holds the toolbar and back-press wiring that setupToolbar configures.
     */
    private val toolbarHandler = BackPressHandler()

    private val binding by viewBinding(DeveloperOptionsBinding::bind)

    private val viewModel: UpdatePasswordViewModel by viewModels()

    /**
     * Every UI input goes through this subject, and subscribers attach through events().
     */
    private val eventSubject: ClickSubject<Event> = Subjects.create()

    /**
     * The dialog only collects input. The outcome comes back later as a UrlStatus side effect
     * shown by showUrlStatus.
     */
    private fun showTestUrlDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())

        alertDialogBuilder.setTitle("Enter Test URL")
        val layout = View.inflate(
            requireActivity(),
            LayoutIds.developer_options_dialog_view,
            null
        )
        alertDialogBuilder.setView(layout)

        // requireViewById throws if the inflated layout lacks the id, so the dialog layout and
        // these ids must stay in sync.
        val titleUrlEditText = layout
            .requireViewById<EditText>(MyAccountNavIds.title_search_EditText)
        val urlEditText = layout
            .requireViewById<EditText>(MyAccountNavIds.url_search_EditText)

        // The fields are read when the button is pressed, not when the dialog is built. The url
        // comes first, matching AddIxteTro's parameter order.
        alertDialogBuilder.setPositiveButton(getString(StringIds.developer_dialog_add_button)) {_, _->
            sendEvent(Event.AddIxteTro(urlEditText.text.toString(), titleUrlEditText.text.toString()))
        }
        alertDialogBuilder.setNegativeButton(getString(StringIds.developer_dialog_cancel_button)){dialog, _ -> dialog.cancel()}
        alertDialogBuilder.show()
    }

    private fun showUrlStatus(status: UpdatePasswordSideEffect.UrlStatus) {
        // This is a when expression, so it must cover every status, and a new UrlStatus needs a
        // new branch here.
        val message = when(status) {
            UpdatePasswordSideEffect.UrlStatus.Exists ->getString(StringIds.developer_option_url_exist)
            UpdatePasswordSideEffect.UrlStatus.Invalid -> getString(StringIds.developer_option_url_invalid)
            UpdatePasswordSideEffect.UrlStatus.Added ->getString(StringIds.developer_option_url_added)
        }
        // The snackbar is anchored to the screen's coordinator layout.
        SnackbarHelper.show(binding.fragmentDeveloperContentCoordinatorLayout, message) }


    /**
     * Each row sends an argument-free event, and what happens next is decided by the view model.
     */
    private fun bindClickListeners() {
        binding.remoteConfigsRow.setOnClickListener { sendEvent(Event.RemoteConfigsClicked)}
        binding.dbHealthRow.setOnClickListener { sendEvent(Event.DbHealthClicked)}
        binding.shareChannelId.setOnClickListener { sendEvent(Event.ShareChannelIdClicked)}
        binding.addUrl.setOnClickListener { sendEvent(Event.AddTestUrlClicked)}
    }

    private fun setupEventTracking() {
        ChannelIdHelper.attach(
            requireActivity(),
            ChannelIdHelper.Request.ShareListener(requireActivity())
        )
    }

    /**
     * Public so list callbacks, dialog buttons and click listeners share one path into
     * eventSubject.
     */
    fun sendEvent(event: Event) = eventSubject.onNext(event)

    fun setupToolbar(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        title: TextView?,
        toolbarTitle: String,
        backButton: AppCompatImageView?,
        onBackPressed: () -> Unit
    ) {
        toolbarHandler.setUp(fragmentActivity, lifecycle, title, toolbarTitle, backButton, onBackPressed)
    }

    /**
     * Click listeners and the view-model binding use the view lifecycle, so they are set up again
     * each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
        setupEventTracking()
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.ixteTroSection.setLayoutManager(layoutManager)
        historyAdapter = IxteTroAdapter()
        historyAdapter.setListener(this)
        binding.ixteTroSection.adapter = historyAdapter

        // The back action pops this screen off the navigation back stack.
        setupToolbar(
            this.activity,
            this.lifecycle,
            title = binding.ddsToolbarLayout.toolbarTitle,
            getString(StringIds.developer_options_title),
            backButton = binding.ddsToolbarLayout.backButton
        ) { this.findNavController().popBackStack() }
    }

    /**
     * Editing leaves the screen as it is. Loading hands the items and limit to the adapter, which
     * requires historyAdapter to be assigned.
     */
    override fun render(model: UpdatePasswordViewState) =
        when (model) {
            UpdatePasswordViewState.Editing -> {}
            is UpdatePasswordViewState.Loading -> historyAdapter.update(model.items, model.limit)
        }

    /**
     * Maps each side effect to exactly one UI action. As a when expression, it must handle every
     * variant.
     */
    fun handleSideEffect(sideEffect: UpdatePasswordSideEffect) = when (sideEffect) {
        UpdatePasswordSideEffect.NavigateToRemoteConfigs -> navigate(MantisRepository.remoteConfigsDirections())
        UpdatePasswordSideEffect.NavigateToDbHealth -> navigate(MantisRepository.dbHealthDirections())
        is UpdatePasswordSideEffect.ShareChannelId -> startShare(sideEffect.intent)
        UpdatePasswordSideEffect.ShowTestUrlDialog -> showTestUrlDialog()
        is UpdatePasswordSideEffect.OpenUrl-> openUrl(sideEffect.url)
        is UpdatePasswordSideEffect.ClearErrors -> showUrlStatus(sideEffect.status)
    }

    private fun navigate(directions: NavDirections) {
        this.findNavController().navigateSafe(directions)
    }

    /**
     * External URLs go through openLink with the URL as headline and no section or campaign. Any
     * other string is parsed to a Uri and passed to openUri.
     */
    private fun openUrl(url: String) {
        val activity = requireActivity()
        if(UrlMatchers.isExternal(url)) {
            linkDispatcherNavigatable.openLink(
                activity = activity,
                headline = url,
                sectionName = null,
                campaignName = null
            )

        } else {
            linkDispatcherNavigatable.openUri(activity, Uri.parse(url))
        }
    }

    /**
     * Wraps the intent from the view model in a system chooser with a localized title.
     */
    private fun startShare(shareIntent: Intent) {
        requireActivity().startActivity(
            Intent.createChooser(shareIntent, requireActivity().getString(StringIds.developer_options_share_channel_id_title)))
    }

    /**
     * Every input the screen can send to the view model. The data classes carry the URL and title
     * fields needed to act on a list entry.
     */
    sealed class Event {
        data class AddIxteTro(val url: String, val title: String): Event()
        data object RemoteConfigsClicked : Event()
        data object DbHealthClicked : Event()
        data object ShareChannelIdClicked : Event()
        data object AddTestUrlClicked: Event()
        data class RemoveTestUrlClicked(val url: String, val title: String): Event()
        data class TestUrlClicked(val url: String): Event()
    }

    /**
     * Each call adds a subscriber to eventSubject and returns its Disposable.
     */
    override fun events(observer: Observer<Event>): Disposable = eventSubject.subscribe(observer)

    /**
     * Injected field used only by openUrl, so it must be set before any OpenUrl effect arrives.
     */
    @Inject lateinit var linkDispatcherNavigatable: AppNavigator
}

/*
 * Developer screen that lists database health rows and turns button clicks into DbHealthEvent
 * values on a subject. The view model binds in onViewCreated and subscribes to that subject
 * through events(). Loaded states are drawn by render into the adapter, and handleSideEffect opens
 * a feedback email. The Share event carries the adapter's current rows, so it always shares
 * whatever was last shown.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import mvilifecycle.lifecycleOf
import app.callbacks.Disposable
import app.callbacks.Observer
import com.solrodor.news.R
import databinding.FragmentDbHealthBinding
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthSideEffect
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState.DbHealthStateEmpty
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState.DbHealthStateLoaded
import mvi.PresenterContract
import mvi.ViewContract
import resources.AppStrings
import designsystem.BackPressHandler
import dbhealth.DbHealthRow
import com.jaltevio.article.ui.wrapper.ArticleErrorDialogs
import app.serial.Subjects
import extensions.viewBinding
import navigation.BaseNavigationFragment as UpdatePasswordViewModel

class DbHealthFragment :
    UpdatePasswordViewModel(R.layout.fragment_db_health),
    ViewContract<DbHealthState>,
    PresenterContract<DbHealthFragment.DbHealthEvent> {

    /**
     * Events sent to the view model; ShareClicked carries a snapshot of the displayed rows.
     */
    sealed class DbHealthEvent {

        data object RefreshClicked : DbHealthEvent()

        data object CleanDbClicked : DbHealthEvent()

        data class ShareClicked(val dbHealthRows: List<DbHealthRow>) : DbHealthEvent()
    }

    private val toolbar = BackPressHandler()

    private val binding: FragmentDbHealthBinding by viewBinding(ViewBinderFunction)

    /**
     * The adapter lives as long as the fragment instance, not its view, and setupRecycler attaches
     * it to each newly created RecyclerView.
     */
    private val adapter : DbHealthAdapter by lazy {
        createAdapter()
    }

    private fun createAdapter() = DbHealthAdapter()

    private val viewModel: DbHealthViewModel by viewModels()

    /**
     * Subject behind events() and dispatch: click handlers push into it, and subscribers from
     * events() receive the values.
     */
    private val events = Subjects.create<DbHealthEvent>()

    private object ViewBinderFunction : (View) -> FragmentDbHealthBinding {
        override fun invoke(p1: View): FragmentDbHealthBinding =
            FragmentDbHealthBinding.bind(p1)
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun sendFeedbackEmail(
        emailContent: String,
        feedbackEmailAddress: String,
    ) {
        // For example, an app name of "News" gives the subject "News - DB Health".
        val subject: String =
            requireActivity().resources
                .getString(AppStrings.app_name) + " - DB Health"
        ArticleErrorDialogs.send(
            requireActivity(),
            subject,
            emailContent,
            feedbackEmailAddress
        )
    }

    private fun showRows(items: List<DbHealthRow>) {
        // An empty list counts as a failed refresh. A toast is shown and the previous rows stay,
        // so Share still sends the old rows.
        if (items.isEmpty()){
            Toast.makeText(requireActivity(),
                requireActivity().getString(R.string.developer_options_db_health_could_not_refresh),
            Toast.LENGTH_SHORT)
                .show()
            return
        }
        adapter.rows = items
        // Needed because assigning rows alone does not refresh the list.
        adapter.notifyDataSetChanged()

        Toast.makeText(requireActivity(),
            requireActivity().getString(R.string.developer_options_db_health_refreshed),
            Toast.LENGTH_SHORT)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is tied to viewLifecycleOwner, not to the fragment's own lifecycle.
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))


        setupRecycler()

        bindClicks()
        // activity may be null here. The fragment's lifecycle is passed, not the view lifecycle
        // used for the view model binding.
        setupToolbar(
            activity,
            lifecycle,
            binding.headerD.textviewTitle,
            getString(R.string.developer_options_db_health_title),
            binding.headerD.imageviewTitle,
            { navigateBack() },
        )
    }

    private fun bindClicks() {

        binding.btnRefresh.setOnClickListener(this::onRefreshClick)
        binding.btnCleanDb.setOnClickListener(this::onCleanClick)
        binding.btnShareDbHeath.setOnClickListener(this::onShareClick)
    }

    private fun onRefreshClick(view: View) {
        dispatch(DbHealthEvent.RefreshClicked)
    }

    private fun onCleanClick(view: View) {
        dispatch(DbHealthEvent.CleanDbClicked)
    }

    private fun onShareClick(view: View) {
        // Before the first non-empty load this is the empty initial list.
        dispatch(DbHealthEvent.ShareClicked(adapter.rows))
    }

    private fun setupRecycler() {
        binding.rvRows.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvRows.adapter = adapter
    }

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        title: TextView?,
        titleText: String,
        icon: AppCompatImageView?,
        onNavigateBack: () -> Unit
    ) {
        toolbar.setUp(activity, lifecycle, title, titleText, icon, onNavigateBack)
    }

    override fun events(observer: Observer<DbHealthEvent>): Disposable = events.subscribe(observer)

    /**
     * Public, so other code can also push events into the same stream that events() exposes.
     */
    fun dispatch(event: DbHealthEvent) = events.onNext(event)

    override fun render(model: DbHealthState) {
        when(model){
            // The empty state draws nothing, leaving any rows already shown in place.
            DbHealthStateEmpty -> {}
            is DbHealthStateLoaded -> {
                showRows(model.rows)
            }
        }
    }

    fun handleSideEffect(sideEffect: DbHealthSideEffect) {
        // A single side effect is handled: it forwards the email content and address to
        // sendFeedbackEmail.
        when(sideEffect) {
            is DbHealthSideEffect.ShowFeedbackEmail -> {
                sendFeedbackEmail(sideEffect.emailContent, sideEffect.feedbackEmailAddress)
            }
        }
    }
}

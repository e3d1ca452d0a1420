/*
 * Shows a row of chips above a nested navigation host and moves the nested graph to whichever chip
 * is selected. onViewCreated binds the view model to this fragment, which serves as both the
 * ViewContract (render) and the PresenterContract (events). Intents from sendIntent reach the view
 * model through userIntents. Each render refreshes the adapter's chips, and navigates only on the
 * first render after the view is created or after onStop. Chip clicks send an intent and also
 * navigate the nested controller directly, while side effects are routed to flow navigation.
 */
package com.jaltevio.mynews.ui.root

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.auth.fragment.LoginResultObserver
import app.callbacks.Disposable
import app.callbacks.Observer
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.mynews.R
import com.jaltevio.mynews.databinding.FragmentMynewsBinding
import com.jaltevio.mynews.ui.root.adapter.MyNewsChipAdapter
import com.jaltevio.mynews.ui.root.adapter.MyNewsChipClickEvent
import com.jaltevio.mynews.ui.root.adapter.model.MyNewsChipItem
import com.solrodor.news.R.id as FlowDestinations
import navigation.FlowEvents
import navigation.EventSink as ToFlowNavigatable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import loginflow.LoginFlowLauncher as SsoLauncher
import navigation.BaseNavigationFragment as SnackbarLocals
import com.jaltevio.mynews.ui.root.MyNewsContract.Intent as ContentRepository
import com.jaltevio.mynews.ui.root.MyNewsContract.SideEffect as UpdatePasswordSideEffect
import com.jaltevio.mynews.ui.root.MyNewsContract.State as UpdatePasswordViewState
import com.jaltevio.mynews.ui.root.MyNewsViewModel as UpdatePasswordViewModel
import app.serial.ClickSubject
import app.serial.Subjects
import extensions.isReady as isViewAvailable
import extensions.viewBinding

class MyNewsFragment : SnackbarLocals(R.layout.fragment_mynews), ViewContract<UpdatePasswordViewState>, PresenterContract<ContentRepository> {
    private val subscriptions = LoginResultObserver()
    private val binding by viewBinding(FragmentMynewsBinding::bind)
    private val viewModel: UpdatePasswordViewModel by viewModels()
    private lateinit var nestedNavController: NavController
    /**
     * Single channel for every intent; sendIntent pushes into it and events hands subscribers to
     * it.
     */
    private val userIntents: ClickSubject<ContentRepository> = Subjects.create()

    /**
     * True until the first render, and set back to true by each onStop, so only that render
     * navigates to the selected chip.
     */
    private var needsInitialChips: Boolean = true
    /**
     * Cleared in onDestroyView, so setupRecyclerView builds a new adapter for each new view.
     */
    private var adapter: MyNewsChipAdapter? = null

    override fun onDestroyView() {
        // binding is read only while the view check passes; detaching the layout manager, adapter
        // and listeners drops the RecyclerView's hold on them.
        if (isViewAvailable()) {
            binding.header.rvMyNewsChips.apply {
                layoutManager = null
                this.adapter = null
                clearOnScrollListeners()
            }
        }
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Uses the fragment's scope, so Resumed is sent 500 ms after each resume unless the
        // fragment is destroyed first.
        lifecycleScope.launch {
            delay(500L)
            sendIntent(ContentRepository.Resumed)
        }
    }

    override fun onStop() {
        super.onStop()
        needsInitialChips = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to viewLifecycleOwner, so the binding lasts as long as this view.
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
        setupRecyclerView()

        val navHostFragment = childFragmentManager.findFragmentById(R.id.frMyNewsNavHost) as NavHostFragment
        nestedNavController = navHostFragment.navController

        // The nested graph is inflated and set here in code, with an empty start bundle.
        val graph = nestedNavController.navInflater.inflate(R.xml.nested_mynews_flow)
        nestedNavController.setGraph(graph, Bundle.EMPTY)

        setupSignIn()
    }

    override fun render(model: UpdatePasswordViewState) {
        // The chip list is refreshed on every render, but navigation happens only once per start.
        updateChips(model.chips)
        if (needsInitialChips) {
            showInitialChip(model.chips)
            needsInitialChips = false
        }
    }

    override fun events(observer: Observer<ContentRepository>): Disposable {
        return userIntents.subscribe(observer)
    }

    fun handleSideEffect(sideEffect: UpdatePasswordSideEffect) {
        when(sideEffect){
            // Requires the host activity to implement ToFlowNavigatable; otherwise the cast
            // throws.
            UpdatePasswordSideEffect.ClearErrors -> (requireActivity() as ToFlowNavigatable).navigateToFlow(FlowEvents.ToFlow)
            UpdatePasswordSideEffect.OpenSso -> sendSsoEvent(SsoEventOrigin.Edit(Trigger.Edit))
            is UpdatePasswordSideEffect.AccountCreated -> sendAccountCreated(sideEffect.email)
        }
    }

    private fun showInitialChip(myNewsChipItems: List<MyNewsChipItem>) {
        // Expects index 0 to be Home and index 1 to be saved articles, so the list must have at
        // least two items.
        if (myNewsChipItems[0].isSelected){
            // Home chip selected: back to the nested start, which a gone topic's page may cover
            popNestedToStart()
        }
        else if (myNewsChipItems[1].isSelected){
            navigateToSavedArticles()
        }
        else{
            // first throws if no chip is selected, and the cast throws if the selected chip is not
            // a Topic.
            navigateToTopic((myNewsChipItems.first { it.isSelected } as MyNewsChipItem.Topic).topicKey)
        }
    }

    private fun setupClickListeners() {
        // clickFlow is read once at launch; if adapter is null, nothing is collected for this
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter?.clickFlow()?.collect { handleChipClickEvent(it) }
        }
        binding.header.btnSavedArticles.setOnClickListener{
            sendIntent(ContentRepository.SavedArticlesClick)
        }
    }

    private fun handleChipClickEvent(myNewsChipClickEvent: MyNewsChipClickEvent) {
        if (myNewsChipClickEvent is MyNewsChipClickEvent.ChipClicked) {
            adapter?.setSelectedChip(myNewsChipClickEvent.item)
            adapter?.attachTo(binding.header.rvMyNewsChips)

            when (val chip = myNewsChipClickEvent.item) {
                is MyNewsChipItem.Home -> {
                    sendIntent(ContentRepository.ShowHome)
                    popNestedToStart()
                }

                is MyNewsChipItem.SavedArticles -> {
                    sendIntent(ContentRepository.ShowSavedArticles)
                    navigateToSavedArticles()
                }

                is MyNewsChipItem.Topic -> {
                    sendIntent(ContentRepository.ShowTopic(chip.topicKey))
                    navigateToTopic(chip.topicKey)
                }
            }
        }
    }

    fun sendIntent(userIntent: ContentRepository) {
        userIntents.onNext(userIntent)
    }

    private fun popNestedToStart() {
        // Non-inclusive pop, so the start destination stays; the Boolean result is ignored.
        nestedNavController.popBackStack(nestedNavController.graph.startDestinationId, false)
    }

    private fun navigateToSavedArticles() {
        // If savedArticlesFlow is already on the stack, entries above it are popped and singleTop
        // avoids a duplicate; otherwise it is pushed.
        nestedNavController.navigate(FlowDestinations.savedArticlesFlow, null, navOptions {
            popUpTo(FlowDestinations.savedArticlesFlow) { inclusive = false }
            launchSingleTop = true
        })
    }

    private fun navigateToTopic(topicKey: String) {
        nestedNavController.navigate(
            R.id.mynewsTopicFragment, Bundle().apply {
                putString("TOPIC_KEY", topicKey)
                putBoolean("IS_FIRST_TOPIC", false)
                putBoolean("IS_SUBSCRIPTION_REQUIRED", false)
            }, navOptions {
                popUpTo(R.id.mynewsTopicFragment) { inclusive = false }
                launchSingleTop = true
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateChips(myNewsChipItems: List<MyNewsChipItem>) {
        adapter?.apply {
            // First list is set directly instead of being diffed
            if (currentList.isEmpty()) {
                setChips(myNewsChipItems.toMutableList())
                notifyDataSetChanged()
            } else {
                // Lists after the first go through submitList.
                submitList(myNewsChipItems)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.header.rvMyNewsChips.apply {
            // The existing adapter is reused while it is still held.
            if (this@MyNewsFragment.adapter == null) {
                this@MyNewsFragment.adapter = MyNewsChipAdapter()
            }
            adapter = this@MyNewsFragment.adapter
        }

        // Must run after the adapter is assigned, because the click flow is read from it.
        setupClickListeners()
    }

    private fun setupSignIn() {
        // Starts the sign-in launcher with the activity as host on every view creation.
        SsoLauncher.launch(requireActivity(), SsoLauncher.Host.ActivityHost(requireActivity()))
    }

    private fun sendSsoEvent(eventOrigin: SsoEventOrigin){
        navigateToFlow(FlowEvents.SsoEvent(eventOrigin))
    }

    private fun sendAccountCreated(email: String){
        // Same Edit-triggered SSO event as OpenSso, plus an AccountCreated entry carrying the
        // email.
        navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.Edit(Trigger.Edit), AuthEntry.AccountCreated(email)))
    }
}

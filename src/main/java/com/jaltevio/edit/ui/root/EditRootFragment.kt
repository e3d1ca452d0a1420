/*
 * Hosts a nested navigation flow that switches between an add-topics screen and a manage-topics
 * screen. On view creation it takes the NavController of the child NavHostFragment, styles the
 * status bar, wires the toggle group and toolbar listeners, and then asks TopicRepository for the
 * last update time in a lifecycle coroutine to choose the start destination before installing the
 * graph. Toggle clicks navigate inside the nested controller. The toolbar close item leaves the
 * whole flow through this fragment's own outer NavController.
 */
package com.jaltevio.edit.ui.root

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButtonToggleGroup
import com.solrodor.news.R.drawable as ArticleDrawables
import extensions.viewBinding
import javax.inject.Inject
import app.data.TopicRepository
import ui.SystemBars as StatusBarStyler
import kotlinx.coroutines.launch
import com.solrodor.news.R.layout as LayoutIds
import com.solrodor.news.R.xml as NavigationGraphIds
import com.solrodor.news.R.id as NavigationIds
import databinding.FragmentEditRootBinding
import navigation.BaseNavigationFragment as ArticleListHandle

class EditRootFragment : ArticleListHandle(LayoutIds.fragment_edit_root) {

    @Inject
    lateinit var topicRepository: TopicRepository

    private val binding by viewBinding(FragmentEditRootBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up the child host in fcvEditRoot; if that container is missing or holds another
        // fragment type, the cast throws.
        val childNavController = childFragmentManager.findFragmentById(NavigationIds.fcvEditRoot)
            .let { it as NavHostFragment }
            .navController

        setupStatusBar()
        setupNavigationListeners(childNavController)
        setupInitialFragment(childNavController)
    }

    private fun setupStatusBar() {
        StatusBarStyler.apply(
            requireActivity(),
            StatusBarStyler.Appearance.Default(requireActivity())
        )
    }

    private fun setupNavigationListeners(nestedNavController: NavController) {
        binding.toggleGroupEditRoot.addOnButtonCheckedListener { group, checkedId, isChecked ->
            onToggleChecked(group, checkedId, isChecked, nestedNavController)
        }
        binding.toolbarEditRoot.setOnMenuItemClickListener { item ->
            onMenuItemSelected(item)
        }
    }

    /**
     * Inflates the nested graph synchronously but sets it only inside the coroutine, so the child
     * host shows no destination until the repository call returns.
     */
    private fun setupInitialFragment(nestedNavController: NavController) {
        val inflater: NavInflater = nestedNavController.navInflater
        val navGraph = inflater.inflate(NavigationGraphIds.nested_edit_flow)
        // The graph is installed once the coroutine has chosen its start destination.
        lifecycleScope.launch {
            // A last update time of exactly 0L opens add topics; any other value, even a negative
            // one, opens manage topics.
            if (topicRepository.getLastUpdateTime() == 0L) {
                showAddTopicsChecked()
                navGraph.setStartDestination(NavigationIds.addTopicsFragment)
                // Marks the view's selected state only; the toggle group's checked state is not
                // changed here, so this does not fire onToggleChecked.
                binding.btnEditRootAddTopics.isSelected = true
            } else {
                showManageTopicsChecked()
                navGraph.setStartDestination(NavigationIds.manageTopicsFragment)
                binding.btnEditRootManageTopics.isSelected = true
            }
            nestedNavController.setGraph(navGraph, bundleOf())
        }
    }

    /**
     * Passing 0 to setIconResource clears the icon, so the check mark is only on the active
     * button.
     */
    private fun showAddTopicsChecked() {
        binding.btnEditRootAddTopics.setIconResource(ArticleDrawables.ic_small_check)
        binding.btnEditRootManageTopics.setIconResource(0)
    }

    private fun showManageTopicsChecked() {
        binding.btnEditRootManageTopics.setIconResource(ArticleDrawables.ic_small_check)
        binding.btnEditRootAddTopics.setIconResource(0)
    }

    private fun onToggleChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean,
        childNavController: NavController
    ) {
        // The toggle group also reports unchecks, so only the checking event runs to avoid
        // navigating twice per switch.
        if (isChecked) {
            // Reads the group's current checked id rather than checkedId, so any checked button
            // other than add topics counts as manage topics.
            if (group.checkedButtonId == NavigationIds.btnEditRootAddTopics) {
                showAddTopicsChecked()
                binding.btnEditRootManageTopics.isSelected = false
                childNavController.navigate(NavigationIds.actionToAddTopics)
            } else {
                showManageTopicsChecked()
                binding.btnEditRootAddTopics.isSelected = false
                childNavController.navigate(NavigationIds.actionToManageTopics)
            }
        }
    }

    /**
     * Returns true only for the close item so the toolbar treats it as consumed; other items fall
     * through unhandled.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == NavigationIds.actionEditRootClose) {
            // Uses the outer NavController from findNavController(), not the nested one, so the
            // whole edit flow is left rather than one child screen.
            findNavController().navigateUp()
            true
        } else {
            false
        }
    }
}

/*
 * Lets the reader reorder or drop followed topics. Every action goes through change, which makes
 * the edit, reads the followed topics again and rebuilds every row from them. The screen therefore
 * always shows what the repository holds.
 */
package com.jaltevio.edit.ui.manage

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TopicRepository
import com.jaltevio.domain.model.Topic
import com.jaltevio.edit.ui.EditTopicRow
import com.jaltevio.edit.ui.EditTopicsAdapter
import com.solrodor.news.R
import databinding.FragmentManageTopicsBinding
import events.AppEvent
import events.EventBus
import extensions.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.BaseNavigationFragment

/** Managing topics: the followed topics in their order, each moved up or removed here. */
class ManageTopicsFragment : BaseNavigationFragment(R.layout.fragment_manage_topics) {
    @Inject
    lateinit var topicRepository: TopicRepository

    private val binding by viewBinding(FragmentManageTopicsBinding::bind)
    /**
     * The topics last shown, in row order, so a row's position finds its topic key for removal.
     */
    private var topics: List<Topic> = emptyList()
    /**
     * Up is shown only from the second row on, so a move always swaps with the row above: position
     * 2 goes to 1.
     */
    private val adapter = EditTopicsAdapter(
        onClick = {},
        onMoveUp = { position -> change { topicRepository.moveTopic(position, position - 1) } },
        onRemove = { position -> topics.getOrNull(position)?.let { topic -> change { topicRepository.setTopicSelected(topic.key, false, -1) } } },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvManageTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvManageTopics.adapter = adapter
        // An empty edit just loads the list the first time.
        change {}
    }

    /** Makes [edit] to the reader's topics, then shows them again and tells the feeds. */
    private fun change(edit: suspend () -> Unit) {
        // Runs in the view's lifecycle scope, so a pending edit stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            edit()
            topics = topicRepository.getSelectedTopics()
            adapter.rows = topics.mapIndexed { index, topic -> EditTopicRow(topic.name, canMoveUp = index > 0, canRemove = true) }
            binding.tvManageTopicsEmpty.visibility = if (topics.isEmpty()) View.VISIBLE else View.GONE
            // Sent after every change, including the first load.
            EventBus.emit(AppEvent.HomeFeedEvent)
        }
    }
}

/*
 * Shows the topics the reader can add and turns taps and search text into store intents. The
 * fragment is both the view and the source of intents. Intents flow out through a subject that the
 * view model subscribes to, and each state comes back to render. render keeps the shown items so
 * that a tapped position can be mapped back to its topic.
 */
package com.jaltevio.edit.ui.add

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import app.serial.Subjects
import com.jaltevio.edit.ui.EditTopicRow
import com.jaltevio.edit.ui.EditTopicsAdapter
import com.solrodor.news.R
import databinding.FragmentAddTopicsBinding
import extensions.viewBinding
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment
import snackbar.SnackbarHelper

/** Adding topics: the edition's topics that the reader does not follow, with a search bar. */
class AddTopicsFragment : BaseNavigationFragment(R.layout.fragment_add_topics),
    ViewContract<AddTopicsStore.AddTopicState>, PresenterContract<AddTopicsStore.AddTopicIntent> {
    private val binding by viewBinding(FragmentAddTopicsBinding::bind)
    private val viewModel: AddTopicsViewModel by viewModels()
    private val intents: ClickSubject<AddTopicsStore.AddTopicIntent> = Subjects.create()
    /**
     * The items last rendered, in adapter order, so a position maps to the same item.
     */
    private var items: List<TopicListItem> = emptyList()
    /**
     * Headers and stale positions send no intent; only a TopicItem at that position is followed.
     */
    private val adapter = EditTopicsAdapter(onClick = { position ->
        (items.getOrNull(position) as? TopicListItem.TopicItem)?.let { intents.onNext(AddTopicsStore.AddTopicIntent.TopicClicked(it)) }
    })

    override fun events(observer: Observer<AddTopicsStore.AddTopicIntent>): Disposable = intents.subscribe(observer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvAddTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAddTopics.adapter = adapter
        // Every edit sends the whole current text, and a null text is sent as empty.
        binding.etAddTopicsSearch.doAfterTextChanged { intents.onNext(AddTopicsStore.AddTopicIntent.FilterTopic(it?.toString().orEmpty())) }
        // Binds to the view's lifecycle, so the binding ends with the view, not with the fragment.
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
    }

    override fun render(model: AddTopicsStore.AddTopicState) {
        // Error and other states show an empty list.
        items = when (model) {
            is AddTopicsStore.AddTopicState.Show -> model.editItems
            is AddTopicsStore.AddTopicState.ShowFilterData -> model.filterItems
            is AddTopicsStore.AddTopicState.LoadTopics -> model.editItems
            else -> emptyList()
        }
        adapter.rows = items.map {
            when (it) {
                is TopicListItem.TopicHeader -> EditTopicRow(it.groupName, isHeader = true)
                is TopicListItem.TopicItem -> EditTopicRow(it.topicName)
            }
        }
        binding.tvAddTopicsEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The same empty view shows an error text for Error states and a nothing-to-add text
        // otherwise.
        binding.tvAddTopicsEmpty.setText(if (model is AddTopicsStore.AddTopicState.Error) R.string.edit_topics_error else R.string.edit_topics_none_to_add)
    }

    fun handleEvent(event: AddTopicsStore.AddTopicEvent) {
        // Shows the snackbar only for ShowTopicAdded.
        if (event is AddTopicsStore.AddTopicEvent.ShowTopicAdded) SnackbarHelper.showMessage(binding.root, getString(R.string.edit_topics_added))
    }
}

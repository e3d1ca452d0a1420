package moretags

import android.content.Context
import app.articledetail.ArticleEvent
import app.serial.ClickSubject
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.solrodor.news.R

/** The article's tags, each a chip that opens its topic page. */
class MoreTagsView(context: Context) : ChipGroup(context) {
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.viewMargin)
        setPadding(padding, padding, padding, padding)
    }

    fun setController(controller: MoreTagsController) {
        removeAllViews()
        controller.tags.forEach { tag ->
            addView(Chip(context).apply {
                text = tag.name
                setOnClickListener { controller.onTagClicked(tag) }
            })
        }
    }
}

/** Holds the tags a [MoreTagsView] shows and reports the one tapped. */
class MoreTagsController {
    var tags: List<Tag> = emptyList()
        private set
    private var clicks: ClickSubject<ArticleEvent>? = null

    fun bind(articleUi: ArticleUi, view: MoreTagsView, clicks: ClickSubject<ArticleEvent>) {
        tags = articleUi.tags
        this.clicks = clicks
    }

    fun onTagClicked(tag: Tag) {
        clicks?.onNext(ArticleEvent.MoreTagsClicked(tag))
    }
}

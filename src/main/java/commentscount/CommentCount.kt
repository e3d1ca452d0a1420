package commentscount

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.articledetail.ArticleEvent
import app.articlesource.ArticleSource
import app.serial.ClickSubject
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.ArticleUi
import com.solrodor.news.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The row under an article that tells how many comments it has and opens them. */
class CommentCountContentTypeView(context: Context) : AppCompatTextView(context) {
    lateinit var presenter: CommentCountPresenter

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.viewMargin)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { presenter.onClicked() }
    }

    fun bind(articleUi: ArticleUi) = presenter.bind(articleUi)

    fun showCount(count: Int) {
        text = context.getString(R.string.article_comment_count, count)
    }
}

/** Shows the article's comment count, fetched from [commentsSource], when its comments are on. */
class CommentCountPresenter(
    private val view: CommentCountContentTypeView,
    private val commentsEnabled: Boolean,
    private val commentsSource: ArticleSource,
    private val scope: CoroutineScope,
) {
    private var clicks: ClickSubject<ArticleEvent>? = null

    fun bindClicks(clicks: ClickSubject<ArticleEvent>) {
        this.clicks = clicks
    }

    fun bind(articleUi: ArticleUi) {
        val shown = commentsEnabled && articleUi.commentsEnabled
        view.isEnabled = shown
        if (!shown) {
            view.text = view.context.getString(R.string.off)
            return
        }
        view.showCount(articleUi.commentCount)
        scope.launch {
            commentsSource.fetchCommentCount(articleUi.id, articleUi.commentsId.orEmpty()).onSuccess(view::showCount)
        }
    }

    fun onClicked() {
        clicks?.onNext(ArticleEvent.OpenCommentsClicked)
    }
}

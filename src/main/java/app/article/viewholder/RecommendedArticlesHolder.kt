/*
 * Lists recommended articles as tappable headline rows. bindContent stores a
 * RecommendedArticlesContent and rebuilds the rows only when it differs from the stored one.
 * Recycling rebuilds from the stored content, while detaching clears it so the next bind always
 * rebuilds. A tap hands the title, the id as a string and the FELIZ origin to onArticleClick.
 */
package app.article.viewholder

import analytics3.ArticleOrigin
import android.view.LayoutInflater
import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.RecommendedArticlesContent
import com.jaltevio.domain.model.feliz.UiRecommendedArticle
import app.ui.disableFor
import app.ui.showIf
import databinding.RecommendedArticleItemBinding
import databinding.RecommendedArticlesBinding

internal class RecommendedArticlesHolder(
    private val binding: RecommendedArticlesBinding,
    private val onArticleClick: (title: String, contentId: String, source: String) -> Unit,
) : ArticleContentViewHolder(binding.root) {

    private var recommendedContent: RecommendedArticlesContent? = null

    private fun rebindArticles() {
        binding.articles.removeAllViews()

        // Every row is inflated again from scratch. With null content or an empty list, no rows
        // are added and showIf hides the root.
        recommendedContent?.articles?.forEach { recommendedArticle ->
            val recommendedArticleItem =
                RecommendedArticleItemBinding.inflate(createInflater())

            binding.articles.addView(recommendedArticleItem.root)

            recommendedArticleItem.root.setOnClickListener {
                onArticleClicked(recommendedArticle, recommendedArticleItem, it)
            }

            recommendedArticleItem.title.text = recommendedArticle.headline
        }

        binding.root.showIf { hasChildViews() }
    }

    private fun onArticleClicked(
        recommendedArticle: UiRecommendedArticle,
        binding: RecommendedArticleItemBinding,
        view: View
    ) {
        onArticleClick(
            recommendedArticle.title,
            recommendedArticle.id.toString(),
            ArticleOrigin.FELIZ.value
        )
        // Here binding is the tapped row's binding, because the parameter shadows the field, so
        // only that row gets disableFor(500L).
        binding.root.disableFor(500L)
    }

    private fun createInflater(): LayoutInflater {
        return LayoutInflater.from(binding.root.context)
    }

    private fun hasChildViews(): Boolean = binding.articles.childCount > 0

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        (content as? RecommendedArticlesContent)?.let {
            // The equality check skips rebuilding rows for unchanged content. Content of any other
            // type is ignored.
            if (recommendedContent != it) {
                recommendedContent = it
                rebindArticles()
            }
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        rebindArticles()
    }

    override fun onDetached() {
        recommendedContent = null
        rebindArticles()
        super.onDetached()
    }
}

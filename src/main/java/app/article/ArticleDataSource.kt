package app.article

import com.jaltevio.data.news.db.article.ArticleDbo

/** The stored articles. */
interface ArticleDataSource {
    fun getAllArticles(): List<ArticleDbo>
}

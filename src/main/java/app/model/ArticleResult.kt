package app.model

import com.jaltevio.domain.model.ArticleUi

/** An article fetched by its id. */
data class ArticleResult(val id: String, val article: ArticleUi)

/** The article whose content blocks are asked for. */
data class ContentKey(val id: String?)

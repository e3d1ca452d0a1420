package com.jaltevio.domain.model.content

import com.jaltevio.domain.model.feliz.UiRecommendedArticle
import kotlinx.parcelize.Parcelize

/** The articles recommended after an article's body. */
@Parcelize
data class RecommendedArticlesContent(val articles: List<UiRecommendedArticle>) : Content(id = "article-detail-recommended")

package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.content.Content
import kotlinx.parcelize.Parcelize

/** The article's head row: headline, byline and its lead media ([content], when it has one). */
@Parcelize
class LeadContent(val content: Content?) : Content(id = "article-detail-lead")

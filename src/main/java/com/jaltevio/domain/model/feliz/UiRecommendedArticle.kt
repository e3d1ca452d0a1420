package com.jaltevio.domain.model.feliz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An article the recommender suggests: its id, the [headline] shown, and [title], the link it opens. */
@Parcelize
data class UiRecommendedArticle(val id: Long, val headline: String, val title: String) : Parcelable

package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** An author the user can follow; [order] is its place among the followed, or -1. */
@Parcelize
data class Author(
    val authorId: String,
    val name: String,
    val imageUrl: String?,
    val jobTitle: String?,
    val biography: String?,
    val isSelected: Boolean,
    val order: Long,
) : Parcelable {
    /** Whether the reader blocked this author, as the byline learns it. */
    @IgnoredOnParcel
    var blocked: Boolean = false
}

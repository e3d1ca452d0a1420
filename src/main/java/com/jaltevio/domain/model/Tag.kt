package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tag the user can follow; [selectedIndexOrPosition] is its place among the followed, or -1. */
@Parcelize
data class Tag(
    val id: Int,
    val name: String,
    val isSelected: Boolean,
    val selectedIndexOrPosition: Long,
) : Parcelable

package com.jaltevio.domain.model

/** A tag the user can follow; [selectedIndexOrPosition] is its place among the followed, or -1. */
data class Tag(
    val id: Int,
    val name: String,
    val isSelected: Boolean,
    val selectedIndexOrPosition: Long,
)

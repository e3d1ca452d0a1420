package com.jaltevio.domain.model.auth

/** The signed-in user's account as the sign-in service describes it. */
data class UserInfo(
    val userId: String,
    val email: String,
    val imageUrl: String?,
    val providerIds: List<String>,
    val isVerified: Boolean,
    val isDeleted: Boolean,
)

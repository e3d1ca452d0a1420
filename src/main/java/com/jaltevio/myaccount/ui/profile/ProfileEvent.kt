package com.jaltevio.myaccount.ui.profile

import androidx.compose.runtime.internal.StabilityInferred

/**
 * What the profile screen tells its store: the reader's details arrived, or back was pressed.
 */
@StabilityInferred(parameters = 1)
sealed class ProfileEvent {
    @StabilityInferred(parameters = 1)
    object ProfileEventObject : ProfileEvent()

    data class UserLoaded(val userInfo: com.jaltevio.domain.model.auth.UserInfo) : ProfileEvent()

    data object Back : ProfileEvent()
}

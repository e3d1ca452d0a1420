package com.jaltevio.myaccount.ui.profile

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Sealed with a single object case, so it carries no data.
 */
@StabilityInferred(parameters = 1)
sealed class ProfileEvent {
    @StabilityInferred(parameters = 1)
    object ProfileEventObject : ProfileEvent()
}

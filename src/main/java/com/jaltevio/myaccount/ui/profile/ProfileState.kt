/*
 * Two profile states: Loading, with no data, and Initialized, which carries the loaded reader's
 * `UserInfo`.
 */
package com.jaltevio.myaccount.ui.profile

import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.auth.UserInfo

@StabilityInferred(parameters = 1)
sealed class ProfileState{
    @StabilityInferred(parameters = 1)
    object Loading : ProfileState()
    @StabilityInferred(parameters = 0)
    data class Initialized(val userInfo: UserInfo) : ProfileState()
}

/*
 * Pairs one account status with the screen state; Logged and Unverified also carry user info,
 * which the store's reducer passes into its auth state.
 */
package com.jaltevio.myaccount.ui.myaccount

import com.jaltevio.domain.model.auth.UserInfo

sealed class AccountState {
    data class Logged(val userInfo: UserInfo, val screenState: ScreenState) : AccountState()
    data class NotLogged(val screenState: ScreenState) : AccountState()
    data class Unverified(val userInfo: UserInfo, val screenState: ScreenState) : AccountState()
    data class Deleted(val screenState: ScreenState) : AccountState()
}

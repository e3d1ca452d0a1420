/*
 * Holds what the My Account screen shows; accountDeleted defaults to false.
 */
package com.jaltevio.myaccount.ui.myaccount

import appinfo.AppInfo

data class ScreenState(
    val appInfo: AppInfo,
    val isNotificationEnabled: Boolean,
    val isDevModeEnabled: Boolean,
    val accountDeleted: Boolean = false
)

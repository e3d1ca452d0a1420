/*
 * Immutable snapshot of the soft nag entitlement rows, empty by default.
 */
package com.jaltevio.subscription.ui

import model.EntitlementItem

data class UiState(
    val entitlementItems: List<EntitlementItem> = emptyList()
)

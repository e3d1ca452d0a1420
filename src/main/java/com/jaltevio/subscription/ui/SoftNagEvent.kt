/*
 * Open and close events that SoftNagViewModel.onEvent turns into analytics start and stop calls.
 */
package com.jaltevio.subscription.ui

sealed class SoftNagEvent {
    data object SoftNagOpened : SoftNagEvent()
    data object SoftNagClosed : SoftNagEvent()
}

/*
 * Marks a feedback send as idle, in progress, sent or failed.
 */
package com.jaltevio.myaccount.ui.feedback

sealed class FeedbackState {
    object Idle : FeedbackState()
    object Sending: FeedbackState()
    object Sent : FeedbackState()
    object Failed : FeedbackState()
}

package events

import android.content.Intent

/** Events that one part of the app publishes on [EventBus] for any other part to act on. */
sealed class AppEvent {
    sealed class ActivityEvent : AppEvent() {
        /** An activity result that the activity hands on to the screens waiting for it. */
        data class Result(val requestCode: Int, val resultCode: Int, val data: Intent?) : ActivityEvent()
    }
}

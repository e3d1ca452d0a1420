/*
 * Models what the sign-in flow reports to the screens that start it. An SsoEventOrigin names where
 * sign-in began and is itself an event, so its origin is itself; LoggedIn carries one, and the
 * other events carry none. Origins travel as a parcel of two strings: the subclass's simple name
 * and, for the kinds that have one, the trigger's name. The single CREATOR maps that name back to
 * a subclass.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable

/** What the sign-in flow reports: a finished sign-in, or the place a sign-in was started from. */
sealed interface SsoEvent {
    /** Where the sign-in started, for the events that name it (the origin comes back as an event). */
    val origin: SsoEventOrigin? get() = this as? SsoEventOrigin

    /** A finished sign-in, started from [origin]. */
    data class LoggedIn(override val origin: SsoEventOrigin?) : SsoEvent
    /**
     * Takes the interface's origin getter, which gives null here because this object is not an
     * SsoEventOrigin; the same holds for Registered.
     */
    data object LoginCompleted : SsoEvent
    data object Registered : SsoEvent
}

/** The control that led the user into sign-in. */
enum class Trigger { Screen, Teaser, Edit, Premium, Puzzles, ShareSubscription, SaveArticles, Personalise, Commenting, Success }

/**
 * Where a sign-in was started; it comes back as an event once the user is signed in. It travels in
 * sign-in results as a parcel of its kind and trigger; every kind is read back by the one CREATOR.
 */
sealed class SsoEventOrigin : SsoEvent, Parcelable {
    data object Paywall : SsoEventOrigin()
    data object Comments : SsoEventOrigin()
    data object Topics : SsoEventOrigin()
    data object Authors : SsoEventOrigin()
    data object ArticlePrimaryTagPlacement : SsoEventOrigin()
    /**
     * From here on each kind carries a trigger, which writeToParcel writes and CREATOR requires.
     */
    data class Edit(val trigger: Trigger) : SsoEventOrigin()
    data class MyAccount(val trigger: Trigger) : SsoEventOrigin()
    data class SavedArticles(val trigger: Trigger) : SsoEventOrigin()
    data class LatestNews(val trigger: Trigger) : SsoEventOrigin()
    data class Puzzle(val trigger: Trigger) : SsoEventOrigin()
    data class InFeedPlacement(val trigger: Trigger) : SsoEventOrigin()
    data class Subscription(val trigger: Trigger) : SsoEventOrigin()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The simple class name is the key CREATOR matches on, so renaming a subclass needs the
        // same string changed in createFromParcel.
        dest.writeString(javaClass.simpleName)
        // Writes null for the five kinds without a trigger, so the parcel is two strings long for
        // every kind.
        dest.writeString(triggerOf(this)?.name)
    }

    companion object {
        /**
         * Lists every kind that has a trigger; any kind left out here writes a null trigger.
         */
        private fun triggerOf(origin: SsoEventOrigin): Trigger? = when (origin) {
            is Edit -> origin.trigger
            is MyAccount -> origin.trigger
            is SavedArticles -> origin.trigger
            is LatestNews -> origin.trigger
            is Puzzle -> origin.trigger
            is InFeedPlacement -> origin.trigger
            is Subscription -> origin.trigger
            else -> null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SsoEventOrigin> {
            override fun createFromParcel(source: Parcel): SsoEventOrigin {
                val kind = source.readString()
                // Reads in write order; a null trigger stays null, while a name that is not a
                // Trigger constant throws from valueOf.
                val trigger = source.readString()?.let { Trigger.valueOf(it) }
                // Object kinds return their single instance, and the trigger kinds assert that a
                // trigger was written. Any name not listed, "Subscription" included, builds
                // Subscription.
                return when (kind) {
                    "Paywall" -> Paywall
                    "Comments" -> Comments
                    "Topics" -> Topics
                    "Authors" -> Authors
                    "ArticlePrimaryTagPlacement" -> ArticlePrimaryTagPlacement
                    "Edit" -> Edit(trigger!!)
                    "MyAccount" -> MyAccount(trigger!!)
                    "SavedArticles" -> SavedArticles(trigger!!)
                    "LatestNews" -> LatestNews(trigger!!)
                    "Puzzle" -> Puzzle(trigger!!)
                    "InFeedPlacement" -> InFeedPlacement(trigger!!)
                    else -> Subscription(trigger!!)
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<SsoEventOrigin>(size)
        }
    }
}

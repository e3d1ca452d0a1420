// Stand-in for Realm Kotlin's RealmInstant: a point in time as seconds since the epoch plus a
// nanosecond part, ordered by both.
package io.realm.kotlin.types

class RealmInstant private constructor(val epochSeconds: Long, val nanosecondsOfSecond: Int) : Comparable<RealmInstant> {

    override fun compareTo(other: RealmInstant): Int =
        compareValuesBy(this, other, RealmInstant::epochSeconds, RealmInstant::nanosecondsOfSecond)

    override fun equals(other: Any?): Boolean =
        other is RealmInstant && epochSeconds == other.epochSeconds && nanosecondsOfSecond == other.nanosecondsOfSecond

    override fun hashCode(): Int = 31 * epochSeconds.hashCode() + nanosecondsOfSecond

    override fun toString(): String = "RealmInstant(epochSeconds=$epochSeconds, nanosecondsOfSecond=$nanosecondsOfSecond)"

    companion object {
        /**
         * Unlike Realm Kotlin, no whole seconds carry over: from(0, 1_500_000_000) keeps
         * 1_500_000_000 ns.
         */
        fun from(epochSeconds: Long, nanosecondAdjustment: Int): RealmInstant =
            RealmInstant(epochSeconds, nanosecondAdjustment)
    }
}

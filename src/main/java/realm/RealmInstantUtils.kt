package realm

import io.realm.kotlin.types.RealmInstant

// the millisecond remainder is stored as is in the nanosecond part
fun RealmInstant.Companion.fromEpochMillis(milliSeconds: Long): RealmInstant {
    // Integer division truncates toward zero. For 1500 ms this gives 1 second and a remainder of
    // 500. For -1500 ms it gives -1 and -500, since % keeps the sign of the dividend.
    val seconds = milliSeconds / 1000
    val nanoAdjustment = (milliSeconds % 1000).toInt()
    return from(seconds, nanoAdjustment)
}

// reads the nanosecond part back as the millisecond remainder
fun RealmInstant.toEpochMillis(): Long {
    // For an instant with 1 second and 500 in its nanosecond part, this returns 1500.
    return this.epochSeconds * 1000 + (this.nanosecondsOfSecond)
}

/*
 * Checks a caller that wants to browse the media by its package name or uid.
 */
package service

import android.content.Context
import android.os.Process

/** Lets the app itself and the system browse the media; other callers get the empty root. */
class CallerValidator(context: Context) {
    private val packageName = context.packageName

    /**
     * Any one match is enough: the app's package name, this process's uid, or the system uid.
     */
    fun isAllowed(context: Context, callingPackage: String, callingUid: Int): Boolean =
        callingPackage == packageName || callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID
}

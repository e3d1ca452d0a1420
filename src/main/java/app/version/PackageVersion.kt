/*
 * Reads a package's version code: the Long field on API 28 (P) and newer, otherwise the Int field.
 */
package app.version

import android.content.pm.PackageInfo
import android.os.Build

fun getVersionCode(info: PackageInfo): Number = info.readVersionCode()

private fun PackageInfo.readVersionCode(): Number {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    longVersionCode
  } else {
    @Suppress("DEPRECATION")
    versionCode
  }
}

/*
 * Builds the navigation directions that leave the account screen. Most are action-only directions
 * that carry an id from MyAccountNavIds and no arguments. Web content instead goes through a
 * private direction that puts a WebContentType into its argument bundle. The private constructor
 * leaves the companion's functions as the only way in.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.navigation.model.WebContentType
import java.io.Serializable
import app.consent.MyAccountNavIds

class MyAccountFragmentDirections private constructor() {
  companion object {
    fun actionToWebContent(webContentType: WebContentType): NavDirections =
        ActionToWebContent(webContentType)

    fun actionToProfile(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToProfile)

    fun actionToUsPrivacyDialog(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToUsPrivacyDialog)

    fun actionToDevOptions(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToDevOptions)

    fun actionToArticlesReadHistory(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToArticlesReadHistory)

    fun actionToFeedback(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToFeedback)

    /** The AI notice is the edition's web page. */
    fun toAiNotice(): NavDirections = actionToWebContent(WebContentType.AI_NOTICE)

    fun toMoreInfo(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToMoreInfo)

    fun toPreferences(): NavDirections = ActionOnlyNavDirections(MyAccountNavIds.actionToPreferences)
  }

  private class ActionToWebContent(
    private val webContentType: WebContentType = WebContentType.TERMS_AND_CONDITIONS
  ) : NavDirections {
    /**
     * The id is the same for every content type; the chosen type travels only in the arguments.
     */
    override val actionId: Int = MyAccountNavIds.actionToWebContent

    /**
     * A new Bundle is built on each read, so callers never share one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // WebContentType is stored as a Parcelable if it implements that interface, otherwise as a
        // Serializable. If it is neither, the bundle has no "webContentType" entry at all, and the
        // receiving side must read that key with the matching method.
        if (Parcelable::class.java.isAssignableFrom(WebContentType::class.java)) {
          result.putParcelable("webContentType", this.webContentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebContentType::class.java)) {
          result.putSerializable("webContentType", this.webContentType as
            Serializable)
        }
        return result
      }

    /**
     * Equality and hash use only webContentType, so two directions to the same content compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToWebContent) return false
      return webContentType == other.webContentType
    }

    override fun hashCode(): Int = webContentType.hashCode()

    override fun toString(): String = "ActionToWebContent(webContentType=$webContentType)"
  }
}

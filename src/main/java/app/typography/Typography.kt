/*
 * Holds one fixed set of Compose text styles, each defaulting to TextStyle.Default, and maps
 * screen roles onto them through read-only getters. The role getters store nothing; each returns
 * one of the constructor styles, so overriding a constructor style changes every role that points
 * at it. Equality, hashing and the string form cover only the constructor styles, listed in
 * declaration order. A style added to the constructor needs a matching line in equals, hashCode
 * and toString.
 */
package app.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Tells Compose that an instance never changes after construction, so recomposition may skip work
 * when the same instance is passed again. The all-val constructor and the computed getters keep to
 * this; a var property would break it.
 */
@Immutable
class Typography(
  val bodyBold: TextStyle = TextStyle.Default,
  val bodyRegular: TextStyle = TextStyle.Default,
  val calloutBold: TextStyle = TextStyle.Default,
  val calloutRegular: TextStyle = TextStyle.Default,
  val caption1Bold: TextStyle = TextStyle.Default,
  val caption1Medium: TextStyle = TextStyle.Default,
  val caption1Regular: TextStyle = TextStyle.Default,
  val caption1SemiBold: TextStyle = TextStyle.Default,
  val caption2Bold: TextStyle = TextStyle.Default,
  val caption2Medium: TextStyle = TextStyle.Default,
  val caption2Regular: TextStyle = TextStyle.Default,
  val footnoteBold: TextStyle = TextStyle.Default,
  val footnoteExtraBold: TextStyle = TextStyle.Default,
  val footnoteRegular: TextStyle = TextStyle.Default,
  val headlineBold: TextStyle = TextStyle.Default,
  val headlineExtraBold: TextStyle = TextStyle.Default,
  val largeTitleExtraBold: TextStyle = TextStyle.Default,
  val subheadBold: TextStyle = TextStyle.Default,
  val subheadRegular: TextStyle = TextStyle.Default,
  val title1Regular: TextStyle = TextStyle.Default,
  val title1SemiBold: TextStyle = TextStyle.Default,
  val title2Bold: TextStyle = TextStyle.Default,
  val title2ExtraBold: TextStyle = TextStyle.Default,
  val title2Medium: TextStyle = TextStyle.Default,
  val title2Regular: TextStyle = TextStyle.Default,
  val title3Bold: TextStyle = TextStyle.Default,
  val title3ExtraBold: TextStyle = TextStyle.Default,
  val title3Medium: TextStyle = TextStyle.Default,
  val title3Regular: TextStyle = TextStyle.Default,
  val title3SemiBold: TextStyle = TextStyle.Default,
  val title4ExtraBold: TextStyle = TextStyle.Default,
  val systemBodyRegular: TextStyle = TextStyle.Default,
  val systemButtonMedium: TextStyle = TextStyle.Default,
  val systemSubheadRegular: TextStyle = TextStyle.Default,
) {
  /** The filled top app bar's title. */
  val topAppBarTitle: TextStyle get() = headlineExtraBold

  /** The label of an action button on the filled top app bar. */
  val actionButtonLabel: TextStyle get() = systemButtonMedium

  /** Text styles of the podcast screens. */
  val headline: TextStyle get() = title2Bold
  // Several roles share one base style, so changing that constructor argument restyles all of them
  // at once. For example, body and bodyLarge both read bodyRegular.
  val body: TextStyle get() = bodyRegular
  val label: TextStyle get() = footnoteBold
  val listTitle: TextStyle get() = headlineBold
  // itemTitle, titleStyle and header4 all return subheadBold.
  val itemTitle: TextStyle get() = subheadBold
  val title: TextStyle get() = title3Bold
  val titleStyle: TextStyle get() = subheadBold
  // podcastNameStyle and label both return footnoteBold.
  val podcastNameStyle: TextStyle get() = footnoteBold
  // dateStyle, caption and bodyS all return caption1Regular, so a caller that overrides
  // caption1Regular changes all three.
  val dateStyle: TextStyle get() = caption1Regular
  val descriptionStyle: TextStyle get() = footnoteRegular
  val caption: TextStyle get() = caption1Regular

  /** Text styles of the reading history. */
  val header4: TextStyle get() = subheadBold
  // Same base style as listTitle.
  val header5: TextStyle get() = headlineBold
  val bodyS: TextStyle get() = caption1Regular
  // Same base style as actionButtonLabel, the top app bar's button label.
  val labelLarge: TextStyle get() = systemButtonMedium
  val bodyLarge: TextStyle get() = bodyRegular
  // Same base style as headline, and bodyMedium below matches descriptionStyle.
  val titleLarge: TextStyle get() = title2Bold
  val bodyMedium: TextStyle get() = footnoteRegular

  // Compares the constructor styles one by one and returns false at the first mismatch. The role
  // getters are left out because they only read these fields. For example, two instances that
  // differ only in title4ExtraBold pass every earlier check and fail at that line.
  override fun equals(other: Any?): Boolean {
    // Same reference: skips all the field comparisons.
    if (this === other) return true
    // Rejects null and other types, and smart-casts other so the field reads below compile.
    if (other !is Typography) return false

    if (bodyBold != other.bodyBold) return false
    if (bodyRegular != other.bodyRegular) return false
    if (calloutBold != other.calloutBold) return false
    if (calloutRegular != other.calloutRegular) return false
    if (caption1Bold != other.caption1Bold) return false
    if (caption1Medium != other.caption1Medium) return false
    if (caption1Regular != other.caption1Regular) return false
    if (caption1SemiBold != other.caption1SemiBold) return false
    if (caption2Bold != other.caption2Bold) return false
    if (caption2Medium != other.caption2Medium) return false
    if (caption2Regular != other.caption2Regular) return false
    if (footnoteBold != other.footnoteBold) return false
    if (footnoteExtraBold != other.footnoteExtraBold) return false
    if (footnoteRegular != other.footnoteRegular) return false
    if (headlineBold != other.headlineBold) return false
    if (headlineExtraBold != other.headlineExtraBold) return false
    if (largeTitleExtraBold != other.largeTitleExtraBold) return false
    if (subheadBold != other.subheadBold) return false
    if (subheadRegular != other.subheadRegular) return false
    if (title1Regular != other.title1Regular) return false
    if (title1SemiBold != other.title1SemiBold) return false
    if (title2Bold != other.title2Bold) return false
    if (title2ExtraBold != other.title2ExtraBold) return false
    if (title2Medium != other.title2Medium) return false
    if (title2Regular != other.title2Regular) return false
    if (title3Bold != other.title3Bold) return false
    if (title3ExtraBold != other.title3ExtraBold) return false
    if (title3Medium != other.title3Medium) return false
    if (title3Regular != other.title3Regular) return false
    if (title3SemiBold != other.title3SemiBold) return false
    if (title4ExtraBold != other.title4ExtraBold) return false
    if (systemBodyRegular != other.systemBodyRegular) return false
    if (systemButtonMedium != other.systemButtonMedium) return false
    if (systemSubheadRegular != other.systemSubheadRegular) return false

    // Reached only when every constructor style matched.
    return true
  }

  // Folds the same fields, in the same order, that equals compares, so equal instances yield equal
  // hashes. Each step multiplies the running value by 31 and adds the next style's hash. For
  // example, if bodyBold hashed to 1 and bodyRegular to 2, the value after the second line would
  // be 31 * 1 + 2 = 33. Int overflow wraps silently, which only scrambles the hash further.
  override fun hashCode(): Int {
    var result = bodyBold.hashCode()
    result = 31 * result + bodyRegular.hashCode()
    result = 31 * result + calloutBold.hashCode()
    result = 31 * result + calloutRegular.hashCode()
    result = 31 * result + caption1Bold.hashCode()
    result = 31 * result + caption1Medium.hashCode()
    result = 31 * result + caption1Regular.hashCode()
    result = 31 * result + caption1SemiBold.hashCode()
    result = 31 * result + caption2Bold.hashCode()
    result = 31 * result + caption2Medium.hashCode()
    result = 31 * result + caption2Regular.hashCode()
    result = 31 * result + footnoteBold.hashCode()
    result = 31 * result + footnoteExtraBold.hashCode()
    result = 31 * result + footnoteRegular.hashCode()
    result = 31 * result + headlineBold.hashCode()
    result = 31 * result + headlineExtraBold.hashCode()
    result = 31 * result + largeTitleExtraBold.hashCode()
    result = 31 * result + subheadBold.hashCode()
    result = 31 * result + subheadRegular.hashCode()
    result = 31 * result + title1Regular.hashCode()
    result = 31 * result + title1SemiBold.hashCode()
    result = 31 * result + title2Bold.hashCode()
    result = 31 * result + title2ExtraBold.hashCode()
    result = 31 * result + title2Medium.hashCode()
    result = 31 * result + title2Regular.hashCode()
    result = 31 * result + title3Bold.hashCode()
    result = 31 * result + title3ExtraBold.hashCode()
    result = 31 * result + title3Medium.hashCode()
    result = 31 * result + title3Regular.hashCode()
    result = 31 * result + title3SemiBold.hashCode()
    result = 31 * result + title4ExtraBold.hashCode()
    result = 31 * result + systemBodyRegular.hashCode()
    result = 31 * result + systemButtonMedium.hashCode()
    result = 31 * result + systemSubheadRegular.hashCode()
    return result
  }

  // Lists every constructor style in declaration order, without the role getters. A new
  // constructor style must also be added here, or it will be missing from the output.
  override fun toString(): String =
    "Typography(" +
      "bodyBold=$bodyBold, " +
      "bodyRegular=$bodyRegular, " +
      "calloutBold=$calloutBold, " +
      "calloutRegular=$calloutRegular, " +
      "caption1Bold=$caption1Bold, " +
      "caption1Medium=$caption1Medium, " +
      "caption1Regular=$caption1Regular, " +
      "caption1SemiBold=$caption1SemiBold, " +
      "caption2Bold=$caption2Bold, " +
      "caption2Medium=$caption2Medium, " +
      "caption2Regular=$caption2Regular, " +
      "footnoteBold=$footnoteBold, " +
      "footnoteExtraBold=$footnoteExtraBold, " +
      "footnoteRegular=$footnoteRegular, " +
      "headlineBold=$headlineBold, " +
      "headlineExtraBold=$headlineExtraBold, " +
      "largeTitleExtraBold=$largeTitleExtraBold, " +
      "subheadBold=$subheadBold, " +
      "subheadRegular=$subheadRegular, " +
      "title1Regular=$title1Regular, " +
      "title1SemiBold=$title1SemiBold, " +
      "title2Bold=$title2Bold, " +
      "title2ExtraBold=$title2ExtraBold, " +
      "title2Medium=$title2Medium, " +
      "title2Regular=$title2Regular, " +
      "title3Bold=$title3Bold, " +
      "title3ExtraBold=$title3ExtraBold, " +
      "title3Medium=$title3Medium, " +
      "title3Regular=$title3Regular, " +
      "title3SemiBold=$title3SemiBold, " +
      "title4ExtraBold=$title4ExtraBold, " +
      "systemBodyRegular=$systemBodyRegular, " +
      "systemButtonMedium=$systemButtonMedium, " +
      "systemSubheadRegular=$systemSubheadRegular" +
      ")"
}

/*
 * Defines seventy numbered groups of top-level Compose Color constants, with the group number and
 * the role in each name. Each value is read-only, built once from a packed 0xAARRGGBB Long
 * literal, and never changes afterward. No type ties a group's four values together. Only the
 * naming pattern keeps them paired, so renumbering or renaming a set means updating every
 * reference to it by name. Many groups repeat another group's values exactly. Each copy is still
 * its own val and must be edited on its own.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * 主题色
 * 每组四个颜色：背景、内容、强调、边框
 */
val ColorSet1Background = Color(0xFFFF232C)
/**
 * Compose reads each literal as ARGB. For ColorSet1Background, 0xFFFF232C splits into alpha FF
 * (255, opaque), red FF (255), green 23 (35) and blue 2C (44). Every literal in this file begins
 * with FF, so every colour here is fully opaque.
 */
val ColorSet1Content = Color(0xFFFFFFFF)
val ColorSet1Accent = Color(0xFFFFFFFF)
val ColorSet1Border = Color(0xFF676767)

/**
 * Keep all eight hex digits when editing. A literal such as 0xFFF500 without the alpha byte fits
 * in an Int and goes to the Int overload with alpha 0, which gives a fully transparent colour
 * instead of this one.
 */
val ColorSet2Background = Color(0xFFFFF500)
val ColorSet2Content = Color(0xFF000000)
val ColorSet2Accent = Color(0xFFFFFFFF)
val ColorSet2Border = Color(0xFF676767)

/**
 * Set 34 repeats these four values exactly. Color compares by value, so an equality check cannot
 * tell set 3 from set 34.
 */
val ColorSet3Background = Color(0xFF000000)
val ColorSet3Content = Color(0xFFFFFFFF)
val ColorSet3Accent = Color(0xFFFFFFFF)
val ColorSet3Border = Color(0xFFD1D1D1)

val ColorSet4Background = Color(0xFFFFFFFF)
val ColorSet4Content = Color(0xFF000000)
val ColorSet4Accent = Color(0xFF000000)
val ColorSet4Border = Color(0xFFD1D1D1)

val ColorSet5Background = Color(0xFFFEEDED)
val ColorSet5Content = Color(0xFF000000)
val ColorSet5Accent = Color(0xFFED0000)
val ColorSet5Border = Color(0xFFF9ADAD)

val ColorSet6Background = Color(0xFF720000)
val ColorSet6Content = Color(0xFFFFFFFF)
val ColorSet6Accent = Color(0xFFF24545)
val ColorSet6Border = Color(0xFFA20000)

/**
 * Sets 15 and 51 hold the same four values as this set: white background, black content, accent
 * 0xFFED0000 and border 0xFF676767.
 */
val ColorSet7Background = Color(0xFFFFFFFF)
val ColorSet7Content = Color(0xFF000000)
val ColorSet7Accent = Color(0xFFED0000)
val ColorSet7Border = Color(0xFF676767)

val ColorSet8Background = Color(0xFF2B2A2A)
val ColorSet8Content = Color(0xFFFFFFFF)
val ColorSet8Accent = Color(0xFFF67F7F)
val ColorSet8Border = Color(0xFFD1D1D1)

val ColorSet9Background = Color(0xFFED0000)
val ColorSet9Content = Color(0xFFFFFFFF)
val ColorSet9Accent = Color(0xFFFFFFFF)
val ColorSet9Border = Color(0xFF676767)

/**
 * Set 10 matches set 9 value for value. Changing one set leaves the other as it is.
 */
val ColorSet10Background = Color(0xFFED0000)
val ColorSet10Content = Color(0xFFFFFFFF)
val ColorSet10Accent = Color(0xFFFFFFFF)
val ColorSet10Border = Color(0xFF676767)

val ColorSet11Background = Color(0xFFFF0651)
val ColorSet11Content = Color(0xFFFFFFFF)
val ColorSet11Accent = Color(0xFFFFFFFF)
val ColorSet11Border = Color(0xFFD1D1D1)

/**
 * Set 12 matches set 11 value for value.
 */
val ColorSet12Background = Color(0xFFFF0651)
val ColorSet12Content = Color(0xFFFFFFFF)
val ColorSet12Accent = Color(0xFFFFFFFF)
val ColorSet12Border = Color(0xFFD1D1D1)

val ColorSet13Background = Color(0xFFFEEDED)
val ColorSet13Content = Color(0xFF000000)
val ColorSet13Accent = Color(0xFFED0000)
val ColorSet13Border = Color(0xFF676767)

/**
 * Sets 16 and 52 repeat this set exactly: black background, white content, accent 0xFFF67F7F and
 * border 0xFFD1D1D1.
 */
val ColorSet14Background = Color(0xFF000000)
val ColorSet14Content = Color(0xFFFFFFFF)
val ColorSet14Accent = Color(0xFFF67F7F)
val ColorSet14Border = Color(0xFFD1D1D1)

val ColorSet15Background = Color(0xFFFFFFFF)
val ColorSet15Content = Color(0xFF000000)
val ColorSet15Accent = Color(0xFFED0000)
val ColorSet15Border = Color(0xFF676767)

val ColorSet16Background = Color(0xFF000000)
val ColorSet16Content = Color(0xFFFFFFFF)
val ColorSet16Accent = Color(0xFFF67F7F)
val ColorSet16Border = Color(0xFFD1D1D1)

val ColorSet17Background = Color(0xFFFFFFFF)
val ColorSet17Content = Color(0xFF000000)
val ColorSet17Accent = Color(0xFFED0000)
val ColorSet17Border = Color(0xFF000000)

val ColorSet18Background = Color(0xFFA20000)
val ColorSet18Content = Color(0xFFFEEDED)
val ColorSet18Accent = Color(0xFFED0000)
val ColorSet18Border = Color(0xFF000000)

/**
 * Sets 19 through 28 all use background 0xFFED0000 and white content, and they alternate between
 * two patterns. Odd-numbered sets have a black accent and border 0xFFFCD7D7. Even-numbered sets
 * have a white accent and border 0xFF720000. So set 19 matches 21, 23, 25 and 27, and set 20
 * matches 22, 24, 26 and 28.
 */
val ColorSet19Background = Color(0xFFED0000)
val ColorSet19Content = Color(0xFFFFFFFF)
val ColorSet19Accent = Color(0xFF000000)
val ColorSet19Border = Color(0xFFFCD7D7)

val ColorSet20Background = Color(0xFFED0000)
val ColorSet20Content = Color(0xFFFFFFFF)
val ColorSet20Accent = Color(0xFFFFFFFF)
val ColorSet20Border = Color(0xFF720000)

val ColorSet21Background = Color(0xFFED0000)
val ColorSet21Content = Color(0xFFFFFFFF)
val ColorSet21Accent = Color(0xFF000000)
val ColorSet21Border = Color(0xFFFCD7D7)

val ColorSet22Background = Color(0xFFED0000)
val ColorSet22Content = Color(0xFFFFFFFF)
val ColorSet22Accent = Color(0xFFFFFFFF)
val ColorSet22Border = Color(0xFF720000)

val ColorSet23Background = Color(0xFFED0000)
val ColorSet23Content = Color(0xFFFFFFFF)
val ColorSet23Accent = Color(0xFF000000)
val ColorSet23Border = Color(0xFFFCD7D7)

val ColorSet24Background = Color(0xFFED0000)
val ColorSet24Content = Color(0xFFFFFFFF)
val ColorSet24Accent = Color(0xFFFFFFFF)
val ColorSet24Border = Color(0xFF720000)

val ColorSet25Background = Color(0xFFED0000)
val ColorSet25Content = Color(0xFFFFFFFF)
val ColorSet25Accent = Color(0xFF000000)
val ColorSet25Border = Color(0xFFFCD7D7)

val ColorSet26Background = Color(0xFFED0000)
val ColorSet26Content = Color(0xFFFFFFFF)
val ColorSet26Accent = Color(0xFFFFFFFF)
val ColorSet26Border = Color(0xFF720000)

val ColorSet27Background = Color(0xFFED0000)
val ColorSet27Content = Color(0xFFFFFFFF)
val ColorSet27Accent = Color(0xFF000000)
val ColorSet27Border = Color(0xFFFCD7D7)

val ColorSet28Background = Color(0xFFED0000)
val ColorSet28Content = Color(0xFFFFFFFF)
val ColorSet28Accent = Color(0xFFFFFFFF)
val ColorSet28Border = Color(0xFF720000)

/**
 * As a worked example, 0xFFA820BE gives red A8 (168), green 20 (32) and blue BE (190). Set 30
 * repeats all four values of set 29.
 */
val ColorSet29Background = Color(0xFFA820BE)
val ColorSet29Content = Color(0xFFFFFFFF)
val ColorSet29Accent = Color(0xFFFFFFFF)
val ColorSet29Border = Color(0xFFD1D1D1)

val ColorSet30Background = Color(0xFFA820BE)
val ColorSet30Content = Color(0xFFFFFFFF)
val ColorSet30Accent = Color(0xFFFFFFFF)
val ColorSet30Border = Color(0xFFD1D1D1)

/**
 * Set 32 matches set 31 value for value.
 */
val ColorSet31Background = Color(0xFF316FF6)
val ColorSet31Content = Color(0xFFFFFFFF)
val ColorSet31Accent = Color(0xFFFFFFFF)
val ColorSet31Border = Color(0xFF676767)

val ColorSet32Background = Color(0xFF316FF6)
val ColorSet32Content = Color(0xFFFFFFFF)
val ColorSet32Accent = Color(0xFFFFFFFF)
val ColorSet32Border = Color(0xFF676767)

val ColorSet33Background = Color(0xFFFFFFFF)
val ColorSet33Content = Color(0xFF000000)
val ColorSet33Accent = Color(0xFF000000)
val ColorSet33Border = Color(0xFF676767)

val ColorSet34Background = Color(0xFF000000)
val ColorSet34Content = Color(0xFFFFFFFF)
val ColorSet34Accent = Color(0xFFFFFFFF)
val ColorSet34Border = Color(0xFFD1D1D1)

val ColorSet35Background = Color(0xFFFEEDED)
val ColorSet35Content = Color(0xFFED0000)
val ColorSet35Accent = Color(0xFFED0000)
val ColorSet35Border = Color(0xFFFCD7D7)

val ColorSet36Background = Color(0xFF720000)
val ColorSet36Content = Color(0xFFFFFFFF)
val ColorSet36Accent = Color(0xFFED0000)
val ColorSet36Border = Color(0xFFA20000)

val ColorSet37Background = Color(0xFFFCD7D7)
val ColorSet37Content = Color(0xFF000000)
val ColorSet37Accent = Color(0xFFED0000)
val ColorSet37Border = Color(0xFF676767)

/**
 * Set 38 is identical to set 37. Likewise set 40 is identical to set 39.
 */
val ColorSet38Background = Color(0xFFFCD7D7)
val ColorSet38Content = Color(0xFF000000)
val ColorSet38Accent = Color(0xFFED0000)
val ColorSet38Border = Color(0xFF676767)

val ColorSet39Background = Color(0xFFED0000)
/**
 * Content here has the same value as the background, 0xFFED0000.
 */
val ColorSet39Content = Color(0xFFED0000)
val ColorSet39Accent = Color(0xFFFFFFFF)
val ColorSet39Border = Color(0xFF231F20)

val ColorSet40Background = Color(0xFFED0000)
val ColorSet40Content = Color(0xFFED0000)
val ColorSet40Accent = Color(0xFFFFFFFF)
val ColorSet40Border = Color(0xFF231F20)

val ColorSet41Background = Color(0xFFFFFFFF)
val ColorSet41Content = Color(0xFF2B2A2A)
val ColorSet41Accent = Color(0xFFED0000)
val ColorSet41Border = Color(0xFFFCD7D7)

val ColorSet42Background = Color(0xFF2B2A2A)
val ColorSet42Content = Color(0xFFFFFFFF)
val ColorSet42Accent = Color(0xFFF67F7F)
val ColorSet42Border = Color(0xFF676767)

val ColorSet43Background = Color(0xFF363636)
val ColorSet43Content = Color(0xFFFFFFFF)
val ColorSet43Accent = Color(0xFFF0BA00)
val ColorSet43Border = Color(0xFFD1D1D1)

/**
 * Set 44 repeats set 43 exactly, including the accent 0xFFF0BA00.
 */
val ColorSet44Background = Color(0xFF363636)
val ColorSet44Content = Color(0xFFFFFFFF)
val ColorSet44Accent = Color(0xFFF0BA00)
val ColorSet44Border = Color(0xFFD1D1D1)

val ColorSet45Background = Color(0xFFED0000)
val ColorSet45Content = Color(0xFFFFFFFF)
val ColorSet45Accent = Color(0xFFF67F7F)
/**
 * The border 0xFFEEEEF4 has red and green at EE (238) and blue at F4 (244).
 */
val ColorSet45Border = Color(0xFFEEEEF4)

val ColorSet46Background = Color(0xFFF67F7F)
val ColorSet46Content = Color(0xFF000000)
val ColorSet46Accent = Color(0xFFED0000)
val ColorSet46Border = Color(0xFFEEEEF4)

val ColorSet47Background = Color(0xFF01AEE4)
val ColorSet47Content = Color(0xFFFFFFFF)
val ColorSet47Accent = Color(0xFFFFFFFF)
val ColorSet47Border = Color(0xFF4F784F)

/**
 * Set 48 matches set 47 value for value.
 */
val ColorSet48Background = Color(0xFF01AEE4)
val ColorSet48Content = Color(0xFFFFFFFF)
val ColorSet48Accent = Color(0xFFFFFFFF)
val ColorSet48Border = Color(0xFF4F784F)

val ColorSet49Background = Color(0xFFED0000)
val ColorSet49Content = Color(0xFFFFFFFF)
val ColorSet49Accent = Color(0xFFFFFFFF)
val ColorSet49Border = Color(0xFFF4F4F4)

/**
 * Sets 49, 50 and 53 all share background 0xFFED0000, white content, white accent and border
 * 0xFFF4F4F4.
 */
val ColorSet50Background = Color(0xFFED0000)
val ColorSet50Content = Color(0xFFFFFFFF)
val ColorSet50Accent = Color(0xFFFFFFFF)
val ColorSet50Border = Color(0xFFF4F4F4)

val ColorSet51Background = Color(0xFFFFFFFF)
val ColorSet51Content = Color(0xFF000000)
val ColorSet51Accent = Color(0xFFED0000)
val ColorSet51Border = Color(0xFF676767)

val ColorSet52Background = Color(0xFF000000)
val ColorSet52Content = Color(0xFFFFFFFF)
val ColorSet52Accent = Color(0xFFF67F7F)
val ColorSet52Border = Color(0xFFD1D1D1)

val ColorSet53Background = Color(0xFFED0000)
val ColorSet53Content = Color(0xFFFFFFFF)
val ColorSet53Accent = Color(0xFFFFFFFF)
val ColorSet53Border = Color(0xFFF4F4F4)

val ColorSet54Background = Color(0xFFF67F7F)
val ColorSet54Content = Color(0xFFFFFFFF)
val ColorSet54Accent = Color(0xFFFFFFFF)
val ColorSet54Border = Color(0xFFF4F4F4)

val ColorSet55Background = Color(0xFFFEEDED)
val ColorSet55Content = Color(0xFF000000)
val ColorSet55Accent = Color(0xFFFCD7D7)
val ColorSet55Border = Color(0xFF363636)

val ColorSet56Background = Color(0xFF000000)
val ColorSet56Content = Color(0xFFFFFFFF)
val ColorSet56Accent = Color(0xFFA20000)
val ColorSet56Border = Color(0xFFEEEEF4)

val ColorSet57Background = Color(0xFF363636)
val ColorSet57Content = Color(0xFFF4F4F4)
val ColorSet57Accent = Color(0xFFF67F7F)
val ColorSet57Border = Color(0xFFD1D1D1)

/**
 * Set 58 repeats set 57. Its content is 0xFFF4F4F4 rather than pure white.
 */
val ColorSet58Background = Color(0xFF363636)
val ColorSet58Content = Color(0xFFF4F4F4)
val ColorSet58Accent = Color(0xFFF67F7F)
val ColorSet58Border = Color(0xFFD1D1D1)

val ColorSet59Background = Color(0xFF000000)
val ColorSet59Content = Color(0xFFF9E399)
val ColorSet59Accent = Color(0xFFF9E399)
val ColorSet59Border = Color(0xFFD1D1D1)

/**
 * Set 60 repeats set 59, where content and accent share the same value, 0xFFF9E399.
 */
val ColorSet60Background = Color(0xFF000000)
val ColorSet60Content = Color(0xFFF9E399)
val ColorSet60Accent = Color(0xFFF9E399)
val ColorSet60Border = Color(0xFFD1D1D1)

val ColorSet61Background = Color(0xFF008843)
val ColorSet61Content = Color(0xFFFFFFFF)
val ColorSet61Accent = Color(0xFF000000)
val ColorSet61Border = Color(0xFF666666)

/**
 * Set 62 matches set 61 value for value.
 */
val ColorSet62Background = Color(0xFF008843)
val ColorSet62Content = Color(0xFFFFFFFF)
val ColorSet62Accent = Color(0xFF000000)
val ColorSet62Border = Color(0xFF666666)

val ColorSet63Background = Color(0xFFEEEEF4)
val ColorSet63Content = Color(0xFF000000)
val ColorSet63Accent = Color(0xFFED0000)
val ColorSet63Border = Color(0xFF666666)

/**
 * Set 64 differs from set 63 only in its accent, 0xFFF67F7F instead of 0xFFED0000.
 */
val ColorSet64Background = Color(0xFFEEEEF4)
val ColorSet64Content = Color(0xFF000000)
val ColorSet64Accent = Color(0xFFF67F7F)
val ColorSet64Border = Color(0xFF666666)

val ColorSet65Background = Color(0xFF000000)
val ColorSet65Content = Color(0xFFFFFFFF)
val ColorSet65Accent = Color(0xFFFFFFFF)
val ColorSet65Border = Color(0xFFF4F4F4)

/**
 * Set 66 matches set 65 value for value.
 */
val ColorSet66Background = Color(0xFF000000)
val ColorSet66Content = Color(0xFFFFFFFF)
val ColorSet66Accent = Color(0xFFFFFFFF)
val ColorSet66Border = Color(0xFFF4F4F4)

val ColorSet67Background = Color(0xFFFF9500)
val ColorSet67Content = Color(0xFF000000)
val ColorSet67Accent = Color(0xFF000000)
val ColorSet67Border = Color(0xFF666666)

/**
 * Set 68 matches set 67 value for value.
 */
val ColorSet68Background = Color(0xFFFF9500)
val ColorSet68Content = Color(0xFF000000)
val ColorSet68Accent = Color(0xFF000000)
val ColorSet68Border = Color(0xFF666666)

val ColorSet69Background = Color(0xFFEDF8EC)
val ColorSet69Content = Color(0xFF103928)
val ColorSet69Accent = Color(0xFF25D366)
val ColorSet69Border = Color(0xFF029539)

/**
 * Set 70 swaps set 69's background and content, 0xFF103928 and 0xFFEDF8EC. It keeps the accent
 * 0xFF25D366 and uses that same value as its border.
 */
val ColorSet70Background = Color(0xFF103928)
val ColorSet70Content = Color(0xFFEDF8EC)
val ColorSet70Accent = Color(0xFF25D366)
val ColorSet70Border = Color(0xFF25D366)

/*
 * Holds a fixed type scale as private sp constants, with a tracking, font size and line height for
 * each numbered style, declared in a non-numeric order: 14 to 19, 32 to 34, 20 to 23, then 1 to 13
 * and 24 to 31. Internal getters below hand out each style's font size and line height to other
 * code in the module. Nothing is computed, so every getter returns the same constant on every
 * call.
 */
package app.theme2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Style 14 sets 11sp text on a 15sp line, leaving 4sp of leading; styles 12 and 13 repeat these
 * exact numbers in separate fields, so editing one leaves the others unchanged.
 */
private val typeStyle14Tracking = 0.sp
private val typeStyle14FontSize = 11.sp
private val typeStyle14LineHeight = 15.sp

/**
 * Styles 15 and 16 carry identical values, 28sp text on a 34sp line, a 6sp gap; each must be
 * edited on its own to keep them matched.
 */
private val typeStyle15Tracking = 0.sp
private val typeStyle15FontSize = 28.sp
private val typeStyle15LineHeight = 34.sp

private val typeStyle16Tracking = 0.sp
private val typeStyle16FontSize = 28.sp
private val typeStyle16LineHeight = 34.sp

/**
 * Style 17 keeps the 34sp line height of 15 and 16 but raises the font to 32sp, so the line is
 * only 2sp taller than the text, the tightest fit in the scale.
 */
private val typeStyle17Tracking = 0.sp
private val typeStyle17FontSize = 32.sp
private val typeStyle17LineHeight = 34.sp

/**
 * Styles 18 and 19 both pair 14sp text with a 22sp line, an 8sp gap, or about 1.57 times the font
 * size.
 */
private val typeStyle18Tracking = 0.sp
private val typeStyle18FontSize = 14.sp
private val typeStyle18LineHeight = 22.sp

private val typeStyle19Tracking = 0.sp
private val typeStyle19FontSize = 14.sp
private val typeStyle19LineHeight = 22.sp

/**
 * Style 32 keeps the 14sp font of 18 and 19 but shortens the line to 19sp; style 33 below shortens
 * it further to 16sp, just 2sp above the text.
 */
private val typeStyle32Tracking = 0.sp
private val typeStyle32FontSize = 14.sp
private val typeStyle32LineHeight = 19.sp

private val typeStyle33Tracking = 0.sp
private val typeStyle33FontSize = 14.sp
private val typeStyle33LineHeight = 16.sp

/**
 * Style 34 is the only style with a 20sp line height; at 12sp text that gives 8sp of leading,
 * against 6sp for the other 12sp styles, 5 to 8.
 */
private val typeStyle34Tracking = 0.sp
private val typeStyle34FontSize = 12.sp
private val typeStyle34LineHeight = 20.sp

/**
 * Styles 20 and 21 use 13sp text on 18sp lines, the same pair as styles 3, 4, 9, 10 and 11.
 */
private val typeStyle20Tracking = 0.sp
private val typeStyle20FontSize = 13.sp
private val typeStyle20LineHeight = 18.sp

private val typeStyle21Tracking = 0.sp
private val typeStyle21FontSize = 13.sp
private val typeStyle21LineHeight = 18.sp

/**
 * Styles 22 and 23 set 16sp text on a 23sp line, 7sp of leading, the same numbers as styles 24 and
 * 25.
 */
private val typeStyle22Tracking = 0.sp
private val typeStyle22FontSize = 16.sp
private val typeStyle22LineHeight = 23.sp

private val typeStyle23Tracking = 0.sp
private val typeStyle23FontSize = 16.sp
private val typeStyle23LineHeight = 23.sp

/**
 * Styles 1 and 2 are the only styles with non-zero tracking, 12sp, paired with 15sp text on a 22sp
 * line; every other tracking value is 0.sp.
 */
private val typeStyle1Tracking = 12.sp
private val typeStyle1FontSize = 15.sp
private val typeStyle1LineHeight = 22.sp

private val typeStyle2Tracking = 12.sp
private val typeStyle2FontSize = 15.sp
private val typeStyle2LineHeight = 22.sp

/**
 * Styles 3 and 4 repeat the 13sp on 18sp pair; as separate fields they can drift apart from styles
 * 9 to 11 and 20 to 21 when one is edited.
 */
private val typeStyle3Tracking = 0.sp
private val typeStyle3FontSize = 13.sp
private val typeStyle3LineHeight = 18.sp

private val typeStyle4Tracking = 0.sp
private val typeStyle4FontSize = 13.sp
private val typeStyle4LineHeight = 18.sp

/**
 * Styles 5 through 8 all use 12sp text on an 18sp line, a 6sp gap, or exactly 1.5 times the font
 * size.
 */
private val typeStyle5Tracking = 0.sp
private val typeStyle5FontSize = 12.sp
private val typeStyle5LineHeight = 18.sp

private val typeStyle6Tracking = 0.sp
private val typeStyle6FontSize = 12.sp
private val typeStyle6LineHeight = 18.sp

private val typeStyle7Tracking = 0.sp
private val typeStyle7FontSize = 12.sp
private val typeStyle7LineHeight = 18.sp

private val typeStyle8Tracking = 0.sp
private val typeStyle8FontSize = 12.sp
private val typeStyle8LineHeight = 18.sp

private val typeStyle9Tracking = 0.sp
private val typeStyle9FontSize = 13.sp
private val typeStyle9LineHeight = 18.sp

private val typeStyle10Tracking = 0.sp
private val typeStyle10FontSize = 13.sp
private val typeStyle10LineHeight = 18.sp

private val typeStyle11Tracking = 0.sp
private val typeStyle11FontSize = 13.sp
private val typeStyle11LineHeight = 18.sp

/**
 * Styles 12 and 13 share the smallest font in the scale, 11sp on a 15sp line, equal to style 14.
 */
private val typeStyle12Tracking = 0.sp
private val typeStyle12FontSize = 11.sp
private val typeStyle12LineHeight = 15.sp

private val typeStyle13Tracking = 0.sp
private val typeStyle13FontSize = 11.sp
private val typeStyle13LineHeight = 15.sp

private val typeStyle24Tracking = 0.sp
private val typeStyle24FontSize = 16.sp
private val typeStyle24LineHeight = 23.sp

private val typeStyle25Tracking = 0.sp
private val typeStyle25FontSize = 16.sp
private val typeStyle25LineHeight = 23.sp

/**
 * Styles 26 through 30 share 17sp text on 24sp lines, a 7sp gap, held in five separate sets of
 * fields.
 */
private val typeStyle26Tracking = 0.sp
private val typeStyle26FontSize = 17.sp
private val typeStyle26LineHeight = 24.sp

private val typeStyle27Tracking = 0.sp
private val typeStyle27FontSize = 17.sp
private val typeStyle27LineHeight = 24.sp

private val typeStyle28Tracking = 0.sp
private val typeStyle28FontSize = 17.sp
private val typeStyle28LineHeight = 24.sp

private val typeStyle29Tracking = 0.sp
private val typeStyle29FontSize = 17.sp
private val typeStyle29LineHeight = 24.sp

private val typeStyle30Tracking = 0.sp
private val typeStyle30FontSize = 17.sp
private val typeStyle30LineHeight = 24.sp

/**
 * Style 31 sets 22sp text on a 34sp line, 12sp of leading, the largest gap in the scale.
 */
private val typeStyle31Tracking = 0.sp
private val typeStyle31FontSize = 22.sp
private val typeStyle31LineHeight = 34.sp

/**
 * Each getter returns its private constant unchanged, following the declaration order above;
 * changing a value above therefore reaches every caller of the matching getter.
 */
internal fun getTypeStyle14LineHeight(): TextUnit = typeStyle14LineHeight
internal fun getTypeStyle14FontSize(): TextUnit = typeStyle14FontSize
internal fun getTypeStyle15LineHeight(): TextUnit = typeStyle15LineHeight
internal fun getTypeStyle15FontSize(): TextUnit = typeStyle15FontSize
internal fun getTypeStyle16LineHeight(): TextUnit = typeStyle16LineHeight
internal fun getTypeStyle16FontSize(): TextUnit = typeStyle16FontSize
internal fun getTypeStyle17LineHeight(): TextUnit = typeStyle17LineHeight
internal fun getTypeStyle17FontSize(): TextUnit = typeStyle17FontSize
internal fun getTypeStyle18LineHeight(): TextUnit = typeStyle18LineHeight
internal fun getTypeStyle18FontSize(): TextUnit = typeStyle18FontSize
internal fun getTypeStyle19LineHeight(): TextUnit = typeStyle19LineHeight
internal fun getTypeStyle19FontSize(): TextUnit = typeStyle19FontSize
internal fun getTypeStyle32LineHeight(): TextUnit = typeStyle32LineHeight
internal fun getTypeStyle32FontSize(): TextUnit = typeStyle32FontSize
internal fun getTypeStyle33LineHeight(): TextUnit = typeStyle33LineHeight
internal fun getTypeStyle33FontSize(): TextUnit = typeStyle33FontSize
internal fun getTypeStyle34LineHeight(): TextUnit = typeStyle34LineHeight
internal fun getTypeStyle34FontSize(): TextUnit = typeStyle34FontSize
internal fun getTypeStyle20LineHeight(): TextUnit = typeStyle20LineHeight
internal fun getTypeStyle20FontSize(): TextUnit = typeStyle20FontSize
internal fun getTypeStyle21LineHeight(): TextUnit = typeStyle21LineHeight
internal fun getTypeStyle21FontSize(): TextUnit = typeStyle21FontSize
internal fun getTypeStyle22LineHeight(): TextUnit = typeStyle22LineHeight
internal fun getTypeStyle22FontSize(): TextUnit = typeStyle22FontSize
internal fun getTypeStyle23LineHeight(): TextUnit = typeStyle23LineHeight
internal fun getTypeStyle23FontSize(): TextUnit = typeStyle23FontSize
internal fun getTypeStyle1LineHeight(): TextUnit = typeStyle1LineHeight
internal fun getTypeStyle1FontSize(): TextUnit = typeStyle1FontSize
internal fun getTypeStyle2LineHeight(): TextUnit = typeStyle2LineHeight
internal fun getTypeStyle2FontSize(): TextUnit = typeStyle2FontSize
internal fun getTypeStyle3LineHeight(): TextUnit = typeStyle3LineHeight
internal fun getTypeStyle3FontSize(): TextUnit = typeStyle3FontSize
internal fun getTypeStyle4LineHeight(): TextUnit = typeStyle4LineHeight
internal fun getTypeStyle4FontSize(): TextUnit = typeStyle4FontSize
internal fun getTypeStyle5LineHeight(): TextUnit = typeStyle5LineHeight
internal fun getTypeStyle5FontSize(): TextUnit = typeStyle5FontSize
internal fun getTypeStyle6LineHeight(): TextUnit = typeStyle6LineHeight
internal fun getTypeStyle6FontSize(): TextUnit = typeStyle6FontSize
internal fun getTypeStyle7LineHeight(): TextUnit = typeStyle7LineHeight
internal fun getTypeStyle7FontSize(): TextUnit = typeStyle7FontSize
internal fun getTypeStyle8LineHeight(): TextUnit = typeStyle8LineHeight
internal fun getTypeStyle8FontSize(): TextUnit = typeStyle8FontSize
internal fun getTypeStyle9LineHeight(): TextUnit = typeStyle9LineHeight
internal fun getTypeStyle9FontSize(): TextUnit = typeStyle9FontSize
internal fun getTypeStyle10LineHeight(): TextUnit = typeStyle10LineHeight
internal fun getTypeStyle10FontSize(): TextUnit = typeStyle10FontSize
internal fun getTypeStyle11LineHeight(): TextUnit = typeStyle11LineHeight
internal fun getTypeStyle11FontSize(): TextUnit = typeStyle11FontSize
internal fun getTypeStyle12LineHeight(): TextUnit = typeStyle12LineHeight
internal fun getTypeStyle12FontSize(): TextUnit = typeStyle12FontSize
internal fun getTypeStyle13LineHeight(): TextUnit = typeStyle13LineHeight
internal fun getTypeStyle13FontSize(): TextUnit = typeStyle13FontSize
internal fun getTypeStyle24LineHeight(): TextUnit = typeStyle24LineHeight
internal fun getTypeStyle24FontSize(): TextUnit = typeStyle24FontSize
internal fun getTypeStyle25LineHeight(): TextUnit = typeStyle25LineHeight
internal fun getTypeStyle25FontSize(): TextUnit = typeStyle25FontSize
internal fun getTypeStyle26LineHeight(): TextUnit = typeStyle26LineHeight
internal fun getTypeStyle26FontSize(): TextUnit = typeStyle26FontSize
internal fun getTypeStyle27LineHeight(): TextUnit = typeStyle27LineHeight
internal fun getTypeStyle27FontSize(): TextUnit = typeStyle27FontSize
internal fun getTypeStyle28LineHeight(): TextUnit = typeStyle28LineHeight
internal fun getTypeStyle28FontSize(): TextUnit = typeStyle28FontSize
internal fun getTypeStyle29LineHeight(): TextUnit = typeStyle29LineHeight
internal fun getTypeStyle29FontSize(): TextUnit = typeStyle29FontSize
internal fun getTypeStyle30LineHeight(): TextUnit = typeStyle30LineHeight
internal fun getTypeStyle30FontSize(): TextUnit = typeStyle30FontSize
/**
 * A new style needs its private constants above plus getters here to be readable outside this
 * file.
 */
internal fun getTypeStyle31LineHeight(): TextUnit = typeStyle31LineHeight
internal fun getTypeStyle31FontSize(): TextUnit = typeStyle31FontSize

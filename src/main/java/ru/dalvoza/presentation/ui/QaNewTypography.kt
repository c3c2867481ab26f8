/*
 * Builds the app's Compose text styles. Each style starts as a TextStyle carrying only size and
 * weight. scaleFontSize then sets its line height to size times a per-style factor and turns off
 * font padding. withDefaultFont fills in the Roboto family. QaNewTypography runs both steps in
 * init for eighteen stored styles and exposes further names as getters returning those same
 * objects. A fresh instance is the default of LocalNewTypography.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import ru.pridano.customer.R

/**
 * Screens use this default wherever no provider supplies a typography. Being static, a replacement
 * value recomposes the whole subtree under its provider.
 */
internal val LocalNewTypography = staticCompositionLocalOf { QaNewTypography() }

/**
 * The SemiBold entry points at the roboto_medium resource, so SemiBold and Medium styles load the
 * same font file. Only Bold and Normal have files of their own.
 */
internal val robotoFontFamily: FontFamily = FontFamily(
    listOf(
        Font(R.font.roboto_regular, FontWeight.Normal),
        Font(R.font.roboto_medium, FontWeight.Medium),
        Font(R.font.roboto_medium, FontWeight.SemiBold),
        Font(R.font.roboto_bold, FontWeight.Bold),
    )
)

/**
 * The style is returned unchanged whenever textStyle.fontFamily is already set. Only a null value
 * receives fontFamily.
 */
internal fun withDefaultFont(textStyle: TextStyle, fontFamily: FontFamily) =
    if (textStyle.fontFamily != null) {
        // Keeps whatever family the caller set.
        textStyle
    } else {
        // copy of the style with only the font family replaced
        textStyle.copy(fontFamily = fontFamily)
    }

/**
 * Only styles whose lineHeight is Unspecified get scaled. Any other style is returned as is.
 */
internal fun scaleFontSize(base: TextStyle, factor: Float) =
    if (base.lineHeight != TextUnit.Unspecified) {
        // A line height set by the caller wins, and no padding change is applied either.
        base
    } else {
        // fontSize.type keeps the unit while the value is multiplied. For example,
        // 14 with scale 1.5 becomes 21 in the same unit.
        val fontSize = base.fontSize
        // No line height can be derived without a size, so such a style fails here rather than
        // getting an unspecified line height.
        if (fontSize.isUnspecified) {
            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
        }
        // font size multiplied by the factor, keeping its unit type
        val newTextSize = TextUnit(fontSize.value * factor, fontSize.type)
        // Only lineHeight and platformStyle change; fontSize stays as given. With
        // includeFontPadding false, the glyph box adds no extra top and bottom padding, so
        // lineHeight sets the vertical rhythm.
        base.copy(lineHeight = newTextSize, platformStyle = PlatformTextStyle(includeFontPadding = false))
    }

/**
 * Every instance is built the same way by the no-argument constructor. Two instances therefore
 * hold equal styles and compare equal through equals below.
 */
class QaNewTypography {
    /**
     * These eighteen vals have no initializer, so Kotlin requires init to assign each one exactly
     * once. A new stored style needs an assignment there as well as entries in equals, hashCode
     * and toString.
     */
    val title1Bold: TextStyle
    val title3Bold: TextStyle
    val title4Bold: TextStyle
    val title2SemiBold: TextStyle
    val title3SemiBold: TextStyle
    val title4SemiBold: TextStyle
    val title3Medium: TextStyle
    val title4Medium: TextStyle
    val body1SemiBold: TextStyle
    val body2SemiBold: TextStyle
    val body1Medium: TextStyle
    val body2Medium: TextStyle
    val body1: TextStyle
    val body2: TextStyle
    val caption1Medium: TextStyle
    val caption2Medium: TextStyle
    val caption1: TextStyle
    val caption2: TextStyle

    // Roles read by the product card, the promocode card and the loyalty transaction row.
    val subtitle: TextStyle get() = body1SemiBold
    /**
     * body, textM and bodyRegular all return body1. A change to body1 reaches every one of these
     * names.
     */
    val body: TextStyle get() = body1
    val caption: TextStyle get() = caption1
    val subtitle1: TextStyle get() = body1Medium
    val captionSmall: TextStyle get() = caption2
    val h1: TextStyle get() = title1Bold
    val h3: TextStyle get() = title3Bold
    val textM: TextStyle get() = body1
    val bodyRegular: TextStyle get() = body1
    /**
     * appBarTitle and h3 share title3Bold, so app bars and h3 text always look alike.
     */
    val appBarTitle: TextStyle get() = title3Bold
    val priceStyle: TextStyle get() = title4Bold
    val oldPriceStyle: TextStyle get() = caption1
    val titleStyle: TextStyle get() = body2
    val body2Regular: TextStyle get() = body2
    val labelMedium: TextStyle get() = body2Medium
    /**
     * headlineMedium resolves to title4SemiBold, and title below to title3SemiBold; neither has
     * its own size.
     */
    val headlineMedium: TextStyle get() = title4SemiBold
    val title: TextStyle get() = title3SemiBold

    /**
     * None of these bases sets lineHeight or fontFamily. Each is therefore scaled by scaleFontSize
     * and then given Roboto by withDefaultFont, and none reaches the exception path.
     */
    init {
        // This local shadows the top-level family of the same name, so every withDefaultFont call
        // below passes that one shared FontFamily instance.
        val robotoFontFamily = robotoFontFamily
        // For example, 32.sp times 1.3 gives a line height of 41.6.sp.
        val title1BoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            ), factor = 1.3f
        )
        val title3BoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            ), factor = 1.2f
        )
        // This one is built with FontWeight.Bold. It matches title4MediumBase in size and factor
        // but differs in weight.
        val title4BoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ), factor = 1.35f
        )
        // 24.sp times 1.25 gives a 30.sp line height.
        val title2SemiBoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            ), factor = 1.25f
        )
        val title3SemiBoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            ), factor = 1.2f
        )
        val title4SemiBoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            ), factor = 1.35f
        )
        val title3MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.2f
        )
        val title4MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.35f
        )
        val body1SemiBoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            ), factor = 1.35f
        )
        val body2SemiBoldBase = scaleFontSize(
            base = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ), factor = 1.3f
        )
        val body1MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.35f
        )
        val body2MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.3f
        )
        val body1Base = scaleFontSize(
            base = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            ), factor = 1.35f
        )
        val body2Base = scaleFontSize(
            base = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ), factor = 1.3f
        )
        val caption1MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.35f
        )
        // The 11.sp captions use the largest factor: 11 times 1.45 is 15.95.sp.
        val caption2MediumBase = scaleFontSize(
            base = TextStyle(
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            ), factor = 1.45f
        )
        val caption1Base = scaleFontSize(
            base = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
            ), factor = 1.35f
        )
        val caption2Base = scaleFontSize(
            base = TextStyle(
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
            ), factor = 1.45f
        )

        // Each assignment copies the scaled base with Roboto added. Leaving one out would fail
        // compilation, since the vals are definitely assigned only here.
        title1Bold = withDefaultFont(title1BoldBase, robotoFontFamily)
        title3Bold = withDefaultFont(title3BoldBase, robotoFontFamily)
        title4Bold = withDefaultFont(title4BoldBase, robotoFontFamily)
        title2SemiBold = withDefaultFont(title2SemiBoldBase, robotoFontFamily)
        title3SemiBold = withDefaultFont(title3SemiBoldBase, robotoFontFamily)
        title4SemiBold = withDefaultFont(title4SemiBoldBase, robotoFontFamily)
        title3Medium = withDefaultFont(title3MediumBase, robotoFontFamily)
        title4Medium = withDefaultFont(title4MediumBase, robotoFontFamily)
        body1SemiBold = withDefaultFont(body1SemiBoldBase, robotoFontFamily)
        body2SemiBold = withDefaultFont(body2SemiBoldBase, robotoFontFamily)
        body1Medium = withDefaultFont(body1MediumBase, robotoFontFamily)
        body2Medium = withDefaultFont(body2MediumBase, robotoFontFamily)
        body1 = withDefaultFont(body1Base, robotoFontFamily)
        body2 = withDefaultFont(body2Base, robotoFontFamily)
        caption1Medium = withDefaultFont(caption1MediumBase, robotoFontFamily)
        caption2Medium = withDefaultFont(caption2MediumBase, robotoFontFamily)
        caption1 = withDefaultFont(caption1Base, robotoFontFamily)
        caption2 = withDefaultFont(caption2Base, robotoFontFamily)
    }

    /**
     * Compares only the eighteen stored styles. The alias getters return those same objects, so
     * they add nothing to the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QaNewTypography) return false
        if (title1Bold != other.title1Bold) return false
        if (title3Bold != other.title3Bold) return false
        if (title4Bold != other.title4Bold) return false
        if (title2SemiBold != other.title2SemiBold) return false
        if (title3SemiBold != other.title3SemiBold) return false
        if (title4SemiBold != other.title4SemiBold) return false
        if (title3Medium != other.title3Medium) return false
        if (title4Medium != other.title4Medium) return false
        if (body1SemiBold != other.body1SemiBold) return false
        if (body2SemiBold != other.body2SemiBold) return false
        if (body1Medium != other.body1Medium) return false
        if (body2Medium != other.body2Medium) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (caption1Medium != other.caption1Medium) return false
        if (caption2Medium != other.caption2Medium) return false
        if (caption1 != other.caption1) return false
        if (caption2 != other.caption2) return false
        return true
    }

    /**
     * Folds the same eighteen styles with multiplier 31, in the same order as equals, so equal
     * instances give equal hashes. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = title1Bold.hashCode()
        result = 31 * result + title3Bold.hashCode()
        result = 31 * result + title4Bold.hashCode()
        result = 31 * result + title2SemiBold.hashCode()
        result = 31 * result + title3SemiBold.hashCode()
        result = 31 * result + title4SemiBold.hashCode()
        result = 31 * result + title3Medium.hashCode()
        result = 31 * result + title4Medium.hashCode()
        result = 31 * result + body1SemiBold.hashCode()
        result = 31 * result + body2SemiBold.hashCode()
        result = 31 * result + body1Medium.hashCode()
        result = 31 * result + body2Medium.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + caption1Medium.hashCode()
        result = 31 * result + caption2Medium.hashCode()
        result = 31 * result + caption1.hashCode()
        result = 31 * result + caption2.hashCode()
        return result
    }

    /**
     * Lists the eighteen stored styles only; alias names such as h1 do not appear.
     */
    override fun toString(): String {
        return "QaNewTypography(title1Bold=$title1Bold, title3Bold=$title3Bold, title4Bold=$title4Bold, title2SemiBold=$title2SemiBold, title3SemiBold=$title3SemiBold, title4SemiBold=$title4SemiBold, title3Medium=$title3Medium, title4Medium=$title4Medium, body1SemiBold=$body1SemiBold, body2SemiBold=$body2SemiBold, body1Medium=$body1Medium, body2Medium=$body2Medium, body1=$body1, body2=$body2, caption1Medium=$caption1Medium, caption2Medium=$caption2Medium, caption1=$caption1, caption2=$caption2)"
    }
}

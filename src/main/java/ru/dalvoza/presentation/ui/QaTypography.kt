/*
 * Defines one fixed set of Compose text styles for the app's header, body, caption and button
 * roles. The init block builds each style from only a font size and a weight, then passes it
 * through withDefaults. withDefaults adds the shared font family, no text decoration, no font
 * padding, and a 1.1em line height trimmed at both ends. The body property is not a separate
 * style: it reads through to body1. equals, hashCode and toString cover the fourteen stored styles
 * in the order they are declared.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Each style is set once in init and never changed. Two instances built while robotoFontFamily
 * holds the same family therefore compare equal and hash alike.
 */
class QaTypography {

    val header1: TextStyle
    val header2: TextStyle
    val header3: TextStyle
    val header4: TextStyle
    val header5: TextStyle

    val body1: TextStyle
    val body2: TextStyle
    val body3: TextStyle
    val body4: TextStyle

    val caption1: TextStyle
    val caption2: TextStyle
    val caption3: TextStyle

    // Role read by the product card's title.
    val body: TextStyle get() = body1

    val button1: TextStyle
    val button2: TextStyle

    init {
        // The family is read once here, so every style below gets the same FontFamily instance.
        val defaultFontFamily = robotoFontFamily

        // The copy in withDefaults keeps the size and weight set here. With its 1.1em line height,
        // this 20sp style gets a 22sp line.
        header1 = TextStyle(
            fontSize = 20.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        header2 = TextStyle(
            fontSize = 16.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        header3 = TextStyle(
            fontSize = 14.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        header4 = TextStyle(
            fontSize = 12.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        header5 = TextStyle(
            fontSize = 12.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        // Body styles use medium (W500), while headers use regular (W400). The font size alone
        // does not tell the two groups apart: body1 and header2 are both 16sp.
        body1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        body2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        body3 = TextStyle(
            fontSize = 13.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        body4 = TextStyle(
            fontSize = 12.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        caption1 = TextStyle(
            fontSize = 11.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        caption2 = TextStyle(
            fontSize = 10.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        caption3 = TextStyle(
            fontSize = 10.sp,
            fontWeight = medium
        ).withDefaults(defaultFontFamily)

        // button1 has the same size as body1 but the lighter regular weight.
        button1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)

        button2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = regular
        ).withDefaults(defaultFontFamily)
    }

    /**
     * Checks the styles field by field and stops at the first mismatch. body is not compared
     * because it is derived from body1.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QaTypography) return false
        if (header1 != other.header1) return false
        if (header2 != other.header2) return false
        if (header3 != other.header3) return false
        if (header4 != other.header4) return false
        if (header5 != other.header5) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (body3 != other.body3) return false
        if (body4 != other.body4) return false
        if (caption1 != other.caption1) return false
        if (caption2 != other.caption2) return false
        if (caption3 != other.caption3) return false
        if (button1 != other.button1) return false
        if (button2 != other.button2) return false
        return true
    }

    /**
     * Combines the same fourteen styles that equals checks, using the usual 31 multiplier. Equal
     * instances therefore give equal hashes.
     */
    override fun hashCode(): Int {
        var result = header1.hashCode()
        result = 31 * result + header2.hashCode()
        result = 31 * result + header3.hashCode()
        result = 31 * result + header4.hashCode()
        result = 31 * result + header5.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + body3.hashCode()
        result = 31 * result + body4.hashCode()
        result = 31 * result + caption1.hashCode()
        result = 31 * result + caption2.hashCode()
        result = 31 * result + caption3.hashCode()
        result = 31 * result + button1.hashCode()
        result = 31 * result + button2.hashCode()
        return result
    }

    /**
     * Prints the fourteen stored styles and leaves out the derived body.
     */
    override fun toString(): String =
        "QaTypography(header1=$header1, header2=$header2, header3=$header3, header4=$header4, header5=$header5" +
            ", body1=$body1, body2=$body2, body3=$body3, body4=$body4, caption1=$caption1, caption2=" +
            "$caption2, caption3=$caption3, button1=$button1, button2=$button2)"
}

// Applies the shared font family and line metrics to a style.
private fun TextStyle.withDefaults(fontFamily: FontFamily) = copy(
    fontFamily = fontFamily,
    textDecoration = TextDecoration.None,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Top, LineHeightStyle.Trim.Both),
    lineHeight = 1.1.em
)

/**
 * W400 is the normal weight. It is used for every header, caption2 and both buttons.
 */
private val regular = FontWeight.W400

/**
 * W500 is used for every body style, caption1 and caption3.
 */
private val medium = FontWeight.W500

package ru.dalvoza.presentation.ui

import androidx.compose.runtime.c
import androidx.compose.ui.text.font.g_2
import androidx.compose.ui.text.font.h_2
import androidx.compose.ui.text.font.l_2
import androidx.compose.ui.text.font.m_2
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.text.q_2
import androidx.compose.ui.text.x_2
import com.google.android.play.core.assetpacks.x0_2
import ru.pridano.customer.R
import unit.TextUnits

internal val LocalNewTypography = c { QaNewTypography() }

/**
 * roboto_medium is registered for two weights, so both of them render with the same file.
 */
internal val robotoFontFamily: m_2 = m_2(
    kotlin.collections.l_2.b(
        arrayOf<g_2>(
            l_2.a(R.font.roboto_regular, u_2.g),
            l_2.a(R.font.roboto_medium, u_2.i),
            l_2.a(R.font.roboto_medium, u_2.h),
            l_2.a(R.font.roboto_bold, u_2.j),
        )
    )
)

/**
 * The style is returned unchanged whenever textStyle.a.f is already set. Only a null value
 * receives fontFamily.
 */
internal fun withDefaultFont(textStyle: x_2, fontFamily: h_2) =
    if (textStyle.a.f != null) {
        textStyle
    } else {
        // copy of the style with only the font family replaced
        x_2.b(16777183, 0L, 0L, 0L, 0L, null, textStyle, fontFamily, null, null, null)
    }

/**
 * Only styles whose textStyle.b.c is Unspecified get scaled. Any other style is returned as is.
 */
internal fun scaleFontSize(textStyle: x_2, scale: Float) =
    if (!TextUnits.areEqual(
            textStyle.b.c,
            TextUnits.Unspecified
        )
    ) {
        textStyle
    } else {
        // The 0xff00000000L mask keeps the unit bits while the value is multiplied. For example,
        // 14 with scale 1.5 becomes 21 in the same unit.
        val fontSize = textStyle.a.b
        // An unspecified size cannot be scaled, so this throws instead of returning a style.
        if (x0_2.q(fontSize)) {
            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
        }
        // font size multiplied by the factor, keeping its unit type
        val newTextSize = x0_2.s(fontSize and 0xff00000000L, TextUnits.getValue(fontSize) * scale)
        x_2.b(16121855, 0L, 0L, 0L, newTextSize, q_2(false), textStyle, null, null, null, null)
    }

/*
 * Checks the line heights, weights and font family of QaNewTypography's styles and the two edge
 * cases of scaleFontSize.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QaNewTypographyTest {

    @Test
    fun stylesGetLineHeightFromTheirFactorAndTheAppFont() {
        val typography = QaNewTypography()
        // Line height is font size times the style's factor: 16 sp × 1.35 = 21.6 sp.
        assertEquals(16.sp * 1.35f, typography.body1.lineHeight)
        assertEquals(11.sp * 1.45f, typography.caption2.lineHeight)
        assertEquals(FontWeight.SemiBold, typography.title2SemiBold.fontWeight)
        assertSame(robotoFontFamily, typography.body1.fontFamily)
    }

    @Test
    fun scalingKeepsAGivenLineHeightAndRefusesAnUnspecifiedSize() {
        val withLineHeight = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
        // A style that already has a line height comes back as the very same object, and the
        // factor is not applied.
        assertSame(withLineHeight, scaleFontSize(base = withLineHeight, factor = 2f))
        // TextStyle() leaves fontSize unspecified, and scaling then throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { scaleFontSize(base = TextStyle(), factor = 2f) }
    }
}

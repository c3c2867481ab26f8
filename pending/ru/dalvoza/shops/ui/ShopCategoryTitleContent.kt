/*
 * Draws a shop category's name as text padded 12 and 6 from e_2.a_2.c, using caption1Medium from
 * LocalNewTypography and color12 from LocalNewColors. CategoryItem passes it through a_2.b as the
 * content of SurfaceKt.a.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import androidx.compose.ui.text.x_2
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.presentation.ui.QaNewColors
import ru.dalvoza.presentation.ui.QaNewTypography

internal class ShopCategoryTitleContent(val shopActivity: ShopCategory) : (h_2, Int) -> Unit {
    override fun invoke(
        p1: h_2,
        p2: Int,
    ) {
        // Skips when the parameters are unchanged and the composer is skipping
        if ((p2 and 0x0B) != 0x02 || !p1.j()) {
            val modifier = PaddingKt.g(e_2.a_2.c, 12, 6)
            val name = shopActivity.name
            val style: x_2 = (p1.L(LocalNewTypography) as QaNewTypography).caption1Medium
            TextKt.b(
                name,
                modifier,
                (p1.L(LocalNewColors) as QaNewColors).color12,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                p1,
                48,
                0,
                65528,
            )
            // Returning here keeps p1.D() on the skipped path only.
            return
        }
        // Reached when (p2 and 0x0B) is 0x02 and p1.j() is true, for example with p2 = 0x06; p2 =
        // 0x03 draws the text instead.
        p1.D()
    }
}

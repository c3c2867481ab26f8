/*
 * Renders the category at one list index: it reads categories[index], wraps a
 * ShopCategoryTitleContent for it in SurfaceKt.a with g_2.a(14) and color6 from LocalNewColors,
 * and follows it with HSpacer(4). ShopCardShopCardContentClosure1x1x4 sets the item count to
 * categories.size, which keeps index in range.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.lazy.b_2
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.a_2
import e0.g_2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.QaNewColors
import ru.pridano.design.compose.HSpacer

class CategoryItem(val categories: List<ShopCategory>, val shop: Shop) : (b_2, Int, h_2, Int) -> Unit {
    override fun invoke(p1: b_2, p2: Int, p3: h_2, p4: Int) {
        val index = p2
        var flag = p4
        if ((p4 and 0x0E) == 0) {
            flag = (if (p3.K(p1)) 4 else 2) or flag
        }
        val flag1 = if ((p4 and 0x70) == 0) flag or (if (p3.d(index)) 0x20 else 0x10) else flag
        // Skips when neither the scope nor the index changed and the composer is skipping
        if ((flag1 and 0x2DB) == 146 && p3.j()) {
            p3.D()
            return
        }
        val shopCategory = categories[index]
        SurfaceKt.a(
            null,
            g_2.a(14),
            (p3.L(LocalNewColors) as QaNewColors).color6,
            0L,
            null,
            0.0f,
            a_2.b(p3, 1741226698, ShopCategoryTitleContent(shopCategory)),
            p3,
            1572864,
            57,
        )
        // With three categories, indexes 0 and 1 get a spacer and index 2 does not.
        if (index < shop.categories.lastIndex) {
            HSpacer(4, p3, 0x06)
        }
    }
}

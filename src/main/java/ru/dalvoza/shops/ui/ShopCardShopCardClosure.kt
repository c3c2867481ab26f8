/*
 * Ignores its image list and index and does nothing; its type matches onPhotoClicked in
 * ShopCardShopCardContentClosure2.
 */
package ru.dalvoza.shops.ui

import ru.dalvoza.domain.common.ScaledImage

@Suppress("UNUSED_PARAMETER")
internal object ShopCardShopCardClosure : (List<ScaledImage>, Int) -> Unit {
    override fun invoke(
        p1: List<ScaledImage>,
        p2: Int,
    ) {
    }
}

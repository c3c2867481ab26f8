/*
 * Stores every argument of one ShopCardContent call so that the call can be repeated with a fresh
 * p1; p2 is ignored.
 */
package ru.dalvoza.shops.ui

import androidx.compose.runtime.b2_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop

// Re-invokes the card content with the same arguments when its scope recomposes
internal class ShopCardShopCardContentClosure2(val shop: Shop, val onPhotoClicked: (List<ScaledImage>, Int) -> Unit, val onMakeRoute: (Shop) -> Unit, val onHowToGetThere: (Shop) -> Unit, val needShowLocationButtons: Boolean, val needShowLocationIcon: Boolean, val needShowPhotos: Boolean, val needSpaceForPhoto: Boolean, val modifier: e_2, val changed: Int, val defaultFlags: Int) : (h_2, Int) -> Unit {
    override fun invoke(
        p1: h_2,
        p2: Int,
    ) {
        // Only p1 and the flags differ from the captured call: changed gets bit 1 set before it
        // goes through b2_2.h, while defaultFlags is passed as captured.
        ShopCardContent(
            shop,
            onPhotoClicked,
            onMakeRoute,
            onHowToGetThere,
            needShowLocationButtons,
            needShowLocationIcon,
            needShowPhotos,
            needSpaceForPhoto,
            modifier,
            p1,
            b2_2.h(changed or 1),
            defaultFlags,
        )
    }
}

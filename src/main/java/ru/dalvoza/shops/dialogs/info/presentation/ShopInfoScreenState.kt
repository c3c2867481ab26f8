/*
 * Describes the shop info screen's two renderable states, each holding the shop plus callbacks the
 * view calls for photos, routes, directions, shop details and promotion codes.
 */
package ru.dalvoza.shops.dialogs.info.presentation

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop

sealed interface ShopInfoScreenState {
  /**
   * Preloaded and Ready hold identical fields, so only the subtype tells the view which one it
   * has.
   */
  data class Preloaded(
    val shop: Shop,
    val onPhoto: (List<ScaledImage>, Int) -> Unit,
    val onMakeRoute: () -> Unit,
    val onHowToGetThere: () -> Unit,
    val onShop: () -> Unit,
    val onPromotion: (PersonalPromotion, String) -> Unit,
  ) : ShopInfoScreenState

  data class Ready(
    val shop: Shop,
    val onPhoto: (List<ScaledImage>, Int) -> Unit,
    val onMakeRoute: () -> Unit,
    val onHowToGetThere: () -> Unit,
    val onShop: () -> Unit,
    val onPromotion: (PersonalPromotion, String) -> Unit,
  ) : ShopInfoScreenState
}

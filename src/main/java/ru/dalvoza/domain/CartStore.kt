/*
 * Declares the contract of an MVIKotlin store for the cart screen. The UI sends CartAction
 * intents, observes CartState, and receives CartEvent values as store labels. There is no logic
 * here, so an implementation must turn each action into one of the state variants. Loading and
 * Error keep a previous state so earlier content can still be shown or restored.
 */
package ru.dalvoza.domain

import app.cart.AvailabilityProducts
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.ProductAction

interface CartStore : Store<CartStore.CartAction, CartStore.CartState, CartStore.CartEvent> {

   /**
    * Every intent the store accepts. Products are identified either by a CartProduct or by a
    * product id string, and a size change carries both the old and the new size.
    */
   sealed interface CartAction {
      object LoadCart : CartAction
      data class RemoveProduct(val cartProduct: CartProduct) : CartAction
      data class ChangeQuantity(val cartProduct: CartProduct,val newQuantity: Int) : CartAction
      data class AddFavorite(val productId: String) : CartAction
      data class RemoveFavorite(val productId: String) : CartAction
      data class PromoCodeSwitchChecked(val isChecked: Boolean, val code: String) : CartAction
      object CollapsePromoCode : CartAction
      object ExpandPromoCode : CartAction
      data class SelectShop(val cartProduct: CartProduct) : CartAction
      object Refresh : CartAction
      data class ShowFavoriteDialog(val productId: String, val selectedSize: String) : CartAction
      data class ShowSizeDialog(val productId: String, val selectedSize: String) : CartAction
      data class SelectNewSizeProduct(val productId: String, val oldSize: String, val newSize: String) : CartAction
      object DismissDialogs : CartAction
      object Retry : CartAction
   }

   sealed interface CartState {
      object Initial : CartState

      object Idle : CartState

      /**
       * Wraps the last Ready state, which is null when none exists yet, plus a flag saying whether
       * personal promotions must also be fetched.
       */
      data class Loading(
         val previousState: Ready?,
         val isNeedLoadPromotions: Boolean
      ) : CartState

      /**
       * Fully loaded cart screen. The two ProductAction fields keep the size and favorite dialog
       * state next to the data.
       */
      data class Ready(val totalCount: Int,
                       val isAuthorized : Boolean,
                       val availabilityProducts: AvailabilityProducts,
                       val personalPromotions: List<PersonalPromotion>,
                       val isPromoCodeExpanded : Boolean,
                       val appliedPromoCodes: List<String>,
                       val availability: Map<String, List<ProductAvailability>>,
                       val productsCart: ProductsCart,
                       val isLoaderVisible: Boolean,
                       val isRefreshing: Boolean,
                       val favoriteProducts : List<String>,
                       val sizeDialogState: ProductAction,
                       val favoriteDialogState : ProductAction) : CartState

      /**
       * previousState may be any state or null, so recovery cannot assume Ready content.
       */
      data class Error(
         val previousState: CartState?,
         val error: Throwable
      ) : CartState
   }

   /**
    * Emitted as labels, not state. Each carries the ProductsCart its receiver needs, and pickup
    * events also state whether bonuses are used.
    */
   sealed interface CartEvent {
      data class OnSelectShop(val productsCart: ProductsCart) : CartEvent

      data class OnPickupNowProductClick(
         val productsCart: ProductsCart,
         val shopId: String,
         val isUseBonuses: Boolean
      ) : CartEvent

      data class OnPickupProductClick(
         val productsCart: ProductsCart,
         val isUseBonuses: Boolean
      ) : CartEvent

   }


}

/*
 * View contract the promotion presenter renders into: the promotion itself, its promo code in
 * several states, paged products with their loading state, favorites, regions, errors and
 * messages.
 */
package ru.dalvoza.presentation.promotion.details

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.PromotionModel

interface PromotionListView : MvpView2 {

    fun showPromotion(promotion: PromotionModel)

    fun setButtonEnabled(status: Boolean)

    fun submitProducts(pagedList: PagedList<Any>)

    /**
     * The product loading closures set this to true and later back to false.
     */
    fun setProductsLoading(loading: Boolean)

    fun showPromoCodeInfo(promoCode: PromoCodeView)

    fun hideEmptyState()

    fun showRegions(regions: Set<String>)

    /**
     * A null state is forwarded here unchanged by the products closure.
     */
    fun showProductsLoadingState(state: LoadingState?)

    fun showCopiedMessage(text: String)

    fun showPromotionDetails()

    fun showPromoCodeProgress()

    fun showError(error: Throwable)

    fun showPromoCodeActivated(promoCode: PromoCodeView)

    fun showPromoCode(promoCode: PromoCodeView)

    fun updateFavorite(productId: String, isFavorite: Boolean)

    fun showTitle(getPromotionsTitle: String?)

    fun showAuthForRegister()

    /**
     * HideLoadingAction calls this with false.
     */
    fun setProgressVisible(progress: Boolean)

    fun showExpired()

    fun onPromoCodeRegistered()

    fun showSnackbar(message: String)
}

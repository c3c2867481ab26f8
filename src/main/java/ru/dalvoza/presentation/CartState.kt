/*
 * Models each screen the cart can show: loading, two empty variants that differ in offering an
 * auth or a catalog action, an error with retry, and the filled cart. User actions travel inside
 * the state as lambdas, so the UI calls them directly from whichever variant it renders.
 */
package ru.dalvoza.presentation

import ru.dalvoza.cart.bonus.SpendBonusesState
import ru.dalvoza.cart.promocodes.PromoCodeViewState
import ru.dalvoza.ui.FavoriteDialogState
import ru.dalvoza.ui.SelectSizeDialogState
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState
import ru.pridano.design.compose.designsystem.summary.SummaryViewModel

sealed interface CartState {

    object Loading : CartState

    data class EmptyNotAuth(
        val description: String,
        val buttonName: String,
        val onAuthClick: () -> Unit
    ) : CartState

    data class Empty(
        val description: String,
        val buttonName: String,
        val onCatalogClick: () -> Unit
    ) : CartState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : CartState

    /**
     * Cart rows are split into available and unavailable lists; the size and favorite dialog
     * states and the minimum-price title are nullable, so each may be absent while the rest of the
     * cart is shown.
     */
    data class Ready(
        val title: String,
        val availableCarts: List<BaseCartItemRowState>,
        val unavailableCarts: List<BaseCartItemRowState>,
        val promoCodeViewState: PromoCodeViewState,
        val spendBonusesState: SpendBonusesState,
        val summaryViewModel: SummaryViewModel,

        val refreshing: Boolean,
        val selectSizeDialogState: SelectSizeDialogState?,
        val favoriteDialogState: FavoriteDialogState?,
        val minPriceForOrderTitle: String?,
        val isLoaderVisible: Boolean,
        val onApplyOrderClick: () -> Unit,
        /**
         * [onRefresh] обновить
         */
        val onRefresh: () -> Unit
    ) : CartState
}

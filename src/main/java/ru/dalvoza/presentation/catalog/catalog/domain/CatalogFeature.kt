/*
 * Defines the MVIKotlin store contract for the catalog screen: the intents the UI sends, the
 * one-shot effects it receives and the states it renders. Intents cover paging, sorting, segment
 * choice, favorites, cart and sharing. States cover an initial, a loaded, a failed and an empty
 * catalog.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import com.arkivanov.mvikotlin.core.store.Store
import kotlinx.collections.immutable.ImmutableList as e_2
import referral2.ReferralLink
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.sort.ProductsSort

interface CatalogFeature : Store<CatalogFeature.Intent2, CatalogFeature.State, CatalogFeature.Effect> {

    sealed interface Intent2 {

        /**
         * Апдейт по пагинации. Грузит следующие страницы товаров
         *
         * @property page - страница запрашиваемая к подгрузке
         * */
        data class LoadMoreProducts(
            val page: Int
        ) : Intent2

        /**
         * Обновление сортировки в UI.
         *
         * @property sortType сортировка, которую необходимо применить
         * */
        data class SortUpdated(
            val sortType: ProductsSort
        ): Intent2

        /**
         * Логика изменения сегмента ленты.
         *
         * @property segment сегмент который только что был выбран
         * */
        data class SegmentUpdated(
            val segment: e_2<String>
        ): Intent2

        /**
         * Identifies the product by its id string, the same type that Ready.favorites holds.
         */
        data class FavoriteClick(
            val productId: String
        ): Intent2

        /**
         * Carries the whole Product, the same type the AddToCartSizeDialog effect takes.
         */
        data class AddToCart(
            val product: Product
        ): Intent2

        data object Retry : Intent2

        /**
         * Has no payload, so the UI only signals the request.
         */
        data object ShareCatalog: Intent2
    }

    /**
     * One-shot events kept apart from State, so they are not replayed when the state is rendered
     * again.
     */
    sealed interface Effect {

        /**
         * Carries a ReferralLink object, while ShareCatalogText carries ready-made text.
         */
        data class ShareCatalog(
            val referralLinkDescription: ReferralLink
        ): Effect

        data class ShareCatalogText(
            val shareText: String
        ): Effect

        data class AddToCartSizeDialog(
            val product: Product
        ): Effect
    }

    sealed interface State {

        /**
         * CatalogStoreFactoryCreateClosure builds this from the screen arguments. Segments fall
         * back to an empty list, and sortType falls back to POPULAR.
         */
        data class Initial(
            val segment: e_2<String>,
            val sortType: ProductsSort
        ) : State

        /**
         * favorites and cartProductIds hold product id strings. isLoadingNextPage marks a pending
         * next-page load.
         */
        data class Ready(
            val page: Int,
            val products: e_2<Product>,
            val categories: e_2<CatalogNode>,
            val segments: e_2<String>,
            val sortType: ProductsSort,
            val favorites: e_2<String>,
            val cartProductIds: e_2<String>,
            val categoryName: String?,
            val isLoadingNextPage: Boolean,
        ) : State

        /**
         * Keeps previousState next to the Throwable, so the state from before the failure stays
         * available.
         */
        data class Error(
            val previousState: State,
            val error: Throwable,
        ) : State

        /**
         * Keeps only the nullable category name, since there are no products to show.
         */
        data class Empty(
            val categoryName: String?
        ) : State
    }
}

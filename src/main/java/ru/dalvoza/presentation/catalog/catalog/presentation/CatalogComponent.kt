/*
 * Defines the catalog screen's contract. The UI reads screen state as a Decompose Value, the host
 * collects one-shot Events from labels, and callers push input through setSegments and refresh.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import referral2.ReferralLink
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product

interface CatalogComponent {

    /**
     * Each CatalogState is wrapped in StateWithToolbarState, so toolbar data arrives together with
     * the screen state in one value.
     */
    val state: Value<StateWithToolbarState<CatalogState>>

    val labels: Flow<Event>

    fun setSegments(segments: BannerCollection<String>)

    fun refresh()

    /**
     * Events are requests for the host to act on, such as navigation, sharing, dialogs or a
     * reload, rather than state to render.
     */
    sealed interface Event {

        data class Category(
            val category: CatalogNode
        ) : Event

        object Search : Event

        data class ShareCatalogText(val shareText: String) : Event

        data class ShareCatalog(val referralLinkDescription: ReferralLink) : Event

        data class ProductDetails(val product: Product, val sizeOfPrice: String? = null) : Event

        data class AddToCartSizeDialog(val product: Product) : Event

        object Back : Event

        object Close : Event

        object Refresh : Event

        // Segments arrive here as a Set, so duplicates collapse, unlike the ordered list passed to
        // setSegments.
        data class Filter(
            val productsSource: CatalogDataSource.ProductQuery,
            val segments: Set<String>
        ) : Event
    }
}

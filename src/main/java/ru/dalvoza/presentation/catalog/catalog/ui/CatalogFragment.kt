/*
 * Hosts a Compose catalog screen inside a fragment. A component built by the injected catalog
 * factory holds the screen state, which Content renders through CatalogScreen. One-shot events
 * from the component's labels flow become navigation, dialogs, sharing and tab switches. Screen
 * arguments travel in the fragment Bundle under "arguments": the companion writes them before the
 * fragment is shown, and they are read when the component is first built. Filter results come back
 * through a listener registered in onCreate and reach the component as segments.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.di7.ComponentHolder
import app.catalog2.CatalogProvider
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlin.properties.ReadOnlyProperty
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.EmployeeReferralRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.catalog.add_product_to_cart.CatalogAddProductToCartRouter
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.extension.shareToChat
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.presentation.catalog.catalog.di.CatalogInjector
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments as Arguments
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent
import ru.dalvoza.presentation.catalog.product.filter.FilterResult
import ru.dalvoza.presentation.catalog.product.filter.FiltersFragment
import ru.dalvoza.presentation.model.ShortCategory as ShortCategoryView
import locator.ServiceLocatorHolder

class CatalogFragment : ComposeFragment() {

    // Reads the value stored under "arguments" by attachArguments
    private val arguments: Arguments by ReadOnlyProperty<Any?, Arguments> { _, _ ->
        val value = getArguments()?.get("arguments")
        // A missing key gives null, which passes this check but then fails the non-null cast
        // below, so a fragment built without attachArguments fails on first read.
        if (value != null && value !is Arguments) {
            throw ClassCastException("Property arguments has different class type")
        }
        value as Arguments
    }

    /**
     * The lambda of a ReadOnlyProperty runs on every read, so each access asks the service locator
     * again; the fragment caches no router.
     */
    private val catalogAddProductToCartRouter: CatalogAddProductToCartRouter by ReadOnlyProperty<Any?, CatalogAddProductToCartRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CatalogAddProductToCartRouter::class.java)
    }

    private val productRouter: ProductRouter by ReadOnlyProperty<Any?, ProductRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }

    private val catalogRouter: CatalogRouter by ReadOnlyProperty<Any?, CatalogRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
    }

    private val referralLinkRouter: EmployeeReferralRouter by ReadOnlyProperty<Any?, EmployeeReferralRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(EmployeeReferralRouter::class.java)
    }

    /**
     * Built once, on first access, from the factory with the instance keeper of componentContext
     * and the Bundle arguments. Those arguments must already be attached when Content or the
     * filter listener first touches it.
     */
    val viewModel: CatalogComponent by lazy {
        val factory =
            (CatalogInjector.component as CatalogProvider).getCatalogScreen()
        factory.create(
            componentContext.instanceKeeper,
            arguments
        )
    }

    @Composable
    override fun Content() {
        val state = viewModel.state.subscribeAsState()
        // Keyed on the component, so collection starts once for it and is cancelled when Content
        // leaves the composition; collectLatest drops an unfinished handler if a newer event
        // arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { event ->
                when (event) {
                    is CatalogComponent.Event.Back -> onBackPressed()
                    is CatalogComponent.Event.Close -> onCloseCatalog()
                    is CatalogComponent.Event.Filter -> showFilters(event.productsSource, event.segments)
                    is CatalogComponent.Event.ProductDetails -> openProduct(
                        event.product,
                        event.sizeOfPrice
                    )
                    is CatalogComponent.Event.Category -> openCategory(event.category)
                    is CatalogComponent.Event.Search -> showSearch()
                    is CatalogComponent.Event.AddToCartSizeDialog -> showSizeDialog(event.product)
                    is CatalogComponent.Event.Refresh -> refresh()
                    is CatalogComponent.Event.ShareCatalogText -> {
                        // Sends the component-supplied text through the activity, while
                        // ShareCatalog instead opens the referral dialog below.
                        requireActivity().shareToChat(event.shareText)
                    }
                    is CatalogComponent.Event.ShareCatalog -> {
                        val dialog =
                            referralLinkRouter.createDialog()
                        // Shown on the parent fragment manager, unlike the size dialog, which uses
                        // this fragment's child manager.
                        dialog.show(parentFragmentManager, null)
                    }
                }
            }
        }
        // The screen's back callback goes to the component's refresh, not to the Back event
        // handler in this fragment.
        CatalogScreen(
            state = state.value.state,
            title = state.value.toolbarTitle,
            onBack = viewModel::refresh
        )
    }

    private fun onBackPressed() {
        // The tab switch prepares the tabs itself (MainPresenter.selectTab → prepareForTabSwitch).
        val applicationType = ApplicationType.CUSTOMER
        // Back from the catalog leaves it by switching to the "CART" tab rather than popping the
        // stack.
        notificator.switchTabDefault("CART")
    }

    private fun refresh() {
        // A Refresh event exits this screen through the router instead of reloading data in place.
        findRouter().dispatch(ExitScreen)
    }


    private fun showSearch() {
        catalogRouter.getCoordinator().showSearch(findRouter())
    }

    /**
     * Each query variant stores its own key ("category_id", "promotion_Id" or "search_query") next
     * to the active segments. For example, CategoryQuery with id "42" and segments {"a","b"} gives
     * category_id="42" and segments=["a","b"]. AllProductsQuery passes no Bundle, so no segments
     * reach the filters.
     */
    private fun showFilters(productsSource: ProductQuery, activeSegments: Set<String>) {
        val filtersFragment = when (productsSource) {
            is ProductQuery.CategoryQuery -> {
                FiltersFragment().apply {
                    // A freshly built fragment has null arguments, so a new Bundle is made; the
                    // fallback keeps any values already present.
                    val args = this.arguments ?: Bundle()
                    args.putString("category_id", productsSource.categoryId)
                    args.putStringArrayList("segments", ArrayList(activeSegments))
                    this.arguments = args
                }
            }

            is ProductQuery.PromotionQuery -> {
                FiltersFragment().apply {
                    val args = this.arguments ?: Bundle()
                    args.putString("promotion_Id", productsSource.promotionId)
                    args.putStringArrayList("segments", ArrayList(activeSegments))
                    this.arguments = args
                }
            }

            is ProductQuery.SearchQuery -> {
                FiltersFragment().apply {
                    val args = this.arguments ?: Bundle()
                    args.putString("search_query", productsSource.query)
                    args.putStringArrayList("segments", ArrayList(activeSegments))
                    this.arguments = args
                }
            }

            ProductQuery.AllProductsQuery -> {
                FiltersFragment()
            }
        }
        // Filters, products and categories all open through the same PopToScreen dispatch on the
        // router found for this fragment.
        findRouter().dispatch(PopToScreen(filtersFragment.fragmentScreen(), false))
    }

    private fun openProduct(product: Product, sizeOfPrice: String?) {
        val instance = productRouter.productFragment(sizeOfPrice, product)
        findRouter().dispatch(PopToScreen(instance.fragmentScreen(), false))
    }

    private fun openCategory(category: CatalogNode) {
        // A nested category opens another instance of this same fragment class, one level deeper.
        val instance = Companion.create(category)
        findRouter().dispatch(PopToScreen(instance.fragmentScreen(), false))
    }

    private fun onCloseCatalog() {
        notificator.switchTabDefault("CATALOG_GROUPS")
    }

    private fun showSizeDialog(product: Product) {
        catalogAddProductToCartRouter.create(product)
            .show(childFragmentManager, null)
    }

    companion object {

        /**
         * Only the node's id, name and shareText are copied into the short category that becomes
         * CategoryArguments.
         */
        fun create(category: CatalogNode) =
            CatalogFragment().apply {
                val categoryData = category
                val shortCategoryView = ShortCategoryView(
                    id = categoryData.id,
                    name = categoryData.name,
                    shareText = categoryData.shareText
                )
                attachArguments(this, Arguments.CategoryArguments(shortCategoryView))
            }

        fun attachArguments(fragment: CatalogFragment, arguments: Arguments) {
            fragment.apply {
                // The fragment's own "arguments" property hides the Bundle accessors here
                val args = this.getArguments() ?: Bundle()
                // Stored as a Parcelable under the same key the arguments delegate reads, so both
                // sides must keep the key "arguments" in step.
                args.putParcelable("arguments", arguments)
                this.setArguments(args)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner. A Success replaces the component's segments with
        // an immutable copy of the returned list, and a Cancel leaves them as they are.
        FiltersFragment.paymentResult.setListener(this) {
            when (it) {
                is FilterResult.Success -> {
                    viewModel.setSegments(it.segments.toImmutableList())
                }

                is FilterResult.Cancel -> {}
            }
        }
    }
}

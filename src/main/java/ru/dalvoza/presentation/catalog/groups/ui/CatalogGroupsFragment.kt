package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import di.CatalogComponentHolder
import disposable.asDisposableEffectResult
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.CatalogCoordinator
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerScreens
import ru.dalvoza.region.select.RegionSelectComponent as SelectRegionRouter

class CatalogGroupsFragment : ComposeFragment(),
    BackPressHandler {

    companion object

    /**
     * Lazy so the component context is created from this fragment on first use, not during
     * construction.
     */
    private val viewModel by lazy {
        CatalogComponentHolder.getOrCreate()
            .catalogGroupsPresenterAssistedFactory
            .create(componentContext.instanceKeeper)
    }

    /**
     * Resolved from the service locator on every read, because this delegate does not cache the
     * value.
     */
    private val catalogRouter: CatalogRouter by ReadOnlyProperty<Any?, CatalogRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
    }

    private val selectRegionRouter: SelectRegionRouter by ReadOnlyProperty<Any?, SelectRegionRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(SelectRegionRouter::class.java)
    }

    /**
     * Always reports the press as handled, so the host never pops this screen itself; going back
     * happens only when the store emits a label that handleLabel turns into Back.
     */
    override fun consumeBackPress(): Boolean {
        viewModel.store.accept(CatalogGroupsStore.CatalogGroupsIntent.BackPressed)
        return true
    }

    @Composable
    override fun Content() {
        val state by viewModel.screenStates.subscribeAsState()
        DisposableEffect(viewModel) {
            // Subscription is keyed on viewModel, so it is made once per presenter and disposed
            // when Render leaves composition, which keeps navigation from firing twice.
            viewModel.states.subscribe(::handleLabel).asDisposableEffectResult()
        }
        CatalogGroupsScreen(
            state = state,
            isForTab = arguments?.getBoolean("is_for_tab", true) ?: true
        )
    }

    private fun handleLabel(label: CatalogGroupsStore.CatalogGroupsLabel) {
        when (label) {
            is CatalogGroupsStore.CatalogGroupsLabel.NoLabel -> {
                // NoLabel is handled as a request to leave this screen.
                findRouter().dispatch(ExitScreen)
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnCategory -> {
                findRouter().dispatch(
                    PopToScreen(
                        catalogRouter
                            .createSubgroupCatalogFragment(
                                label.categoryId,
                                label.categoryName,
                                label.segments,
                                label.sortType
                            )
                            .fragmentScreen(),
                        false
                    )
                )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnSelectRegion -> {
                findRouter().dispatch(
                    PopToScreen(
                        selectRegionRouter
                            .createDistrictFragment()
                            .fragmentScreen(),
                        false
                    )
                )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnSearchProducts -> {
                // The coordinator opens search on this router, appearing from the right.
                catalogRouter
                    .getCoordinator()
                    .showSearch(
                        router = findRouter(),
                        appearSide = CatalogCoordinator.SearchAppearSide.RIGHT
                    )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnScanProduct -> {
                // The false argument and router are passed as given; the scanner screen comes from
                // ProductScannerScreens.openScreen().
                findRouter().dispatch(PopToScreen(ProductScannerScreens.openScreen(), false))
            }
        }
    }
}

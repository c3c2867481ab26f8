package ru.dalvoza.presentation.catalog.groups.ui

import androidx.activity.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import context.createComponentContext
import di.CatalogComponentHolder
import disposable.asDisposableEffectResult
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import navigation.Back
import navigation.Forward
import navigation.toFragmentScreen
import ru.dalvoza.CatalogCoordinator
import ru.dalvoza.CatalogRouter
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.base.router
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerScreens
import ru.dalvoza.region.select.SelectRegionRouter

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
            .create(createComponentContext(this))
    }

    /**
     * Resolved from the service locator on every read, because this delegate does not cache the
     * value.
     */
    private val catalogRouter: CatalogRouter by ReadOnlyProperty<Any?, CatalogRouter> { _, _ ->
        ServiceLocatorHolder.get(CatalogRouter::class.java)
    }

    private val selectRegionRouter: SelectRegionRouter by ReadOnlyProperty<Any?, SelectRegionRouter> { _, _ ->
        ServiceLocatorHolder.get(SelectRegionRouter::class.java)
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
    override fun Render() {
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
                router.execute(Back)
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnCategory -> {
                router.execute(
                    Forward(
                        catalogRouter
                            .createSubgroupCatalogFragment(
                                label.categoryId,
                                label.categoryName,
                                label.segments,
                                label.sortType
                            )
                            .toFragmentScreen(),
                        replace = false
                    )
                )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnSelectRegion -> {
                router.execute(
                    Forward(
                        selectRegionRouter
                            .createDistrictFragment()
                            .toFragmentScreen(),
                        replace = false
                    )
                )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnSearchProducts -> {
                // Search does not navigate here; it only hands the router to the coordinator and
                // sets it to appear from the right.
                catalogRouter
                    .coordinator
                    .setupParameters(
                        router = router,
                        appearSide = CatalogCoordinator.SearchAppearSide.RIGHT
                    )
            }

            is CatalogGroupsStore.CatalogGroupsLabel.OnScanProduct -> {
                // The false argument and router are passed as given; the scanner screen comes from
                // ProductScannerScreens.openScreen().
                b_2.s(ProductScannerScreens.openScreen(), false, router)
            }
        }
    }
}

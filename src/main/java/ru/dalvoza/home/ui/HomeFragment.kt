/*
 * Hosts the home screen in Compose and turns the view model's labels into navigation. Content
 * subscribes to screen states and renders HomeScreen. HandleLabels starts one coroutine that feeds
 * each label to HandleLabelsCollector, which opens banners, search, the scanner, a product or
 * stories. Routers come from the service locator, and the banner handler looks up its router and
 * deep navigation handler only when it is invoked.
 */
package ru.dalvoza.home.ui

import app.navigation.startFlagged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import app.di7.ComponentHolder
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import locator.ServiceLocatorHolder
import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.CatalogCoordinator
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.StoriesRouter
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.home.di.HomeInjector
import ru.dalvoza.home.domain.HomeStore.Label
import ru.dalvoza.home.presentation.HomeViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.deep.findDeepNavigationHandler
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerScreens
import ru.dalvoza.presentation.promotion.banner.BannerActionHandler
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import kotlin.properties.ReadOnlyProperty

public class HomeFragment : ComposeFragment() {

    private val viewModel by lazy {
        // Built once, on first access, from the injected factory with the fragment's instance
        // keeper and the group name read from the arguments.
        HomeInjector.component.value
            .homeFactory()
            .create(
                instanceKeeper(), arguments?.get(
                    ARG_GROUP_NAME
                ).also {
                    // The argument must hold a BannerGroupName when present
                    if (it != null && it !is BannerGroupName) {
                        // A value of another type fails here with a message naming the key, not at
                        // the cast below.
                        throw ClassCastException("Property $ARG_GROUP_NAME has different class type")
                    }
                } as BannerGroupName
            )
    }

    // Routers are resolved from the service locator on each access
    private val productRouter: ProductRouter by ReadOnlyProperty<HomeFragment, ProductRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }
    private val catalogRouter: CatalogRouter by ReadOnlyProperty<HomeFragment, CatalogRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
    }
    private val storiesRouter: StoriesRouter by ReadOnlyProperty<HomeFragment, StoriesRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(StoriesRouter::class.java)
    }
    /**
     * Created with the fragment, so the router and deep navigation handler are passed as lambdas
     * and resolved only when a banner is handled; the second lambda throws if no handler is found.
     */
    private val bannerClickHandler = BannerActionHandler(
        ComponentHolder.component.database(),
        { findRouter() },
        ::startActivity,
        { findDeepNavigationHandler()!! },
    )

    @Composable
    override fun Content() {
        // Each new value from screenStates recomposes Content.
        val state by viewModel.screenStates.subscribeAsState()
        HandleLabels(viewModel = viewModel, findRouter())
        // The whole subscribed value goes in as the toolbar, and its inner state as the screen
        // content.
        HomeScreen(toolbar = state, state.state)
    }

    @Composable
    fun HandleLabels(viewModel: HomeViewModel, router: DefaultRouter) {
        // Keyed on the view model only, so recomposition does not restart collection, and the
        // router captured at the first launch stays in use.
        LaunchedEffect(viewModel) {
            // Despite its name, this flow emits Labels; collection is cancelled when Content
            // leaves composition.
            viewModel.states.collect(HandleLabelsCollector(this@HomeFragment, router))
        }
    }

    /**
     * Keeps the fragment so it can reach the private routers and banner handler.
     */
    private class HandleLabelsCollector(
        private val fragment: HomeFragment,
        private val router: DefaultRouter,
    ) : FlowCollector<Label> {

        override suspend fun emit(value: Label) {
            when (value) {
                // Idle carries no action and is ignored.
                Label.Idle -> Unit
                is Label.OnBannerClick -> fragment.bannerClickHandler.handleBannerClick(
                    fragment.requireContext(), value.banner.type
                )
                is Label.OnSearch -> with(fragment.catalogRouter.getCoordinator()) {
                    // The search screen slides in from the right, prefilled with the label's
                    // query.
                    showSearch(
                        fragment.findRouter(), CatalogCoordinator.SearchAppearSide.RIGHT, value.query
                    )
                }
                is Label.OnNavigationClick -> fragment.bannerClickHandler.handleBannerClick(
                    context = fragment.requireContext(), value.navigationItem.type
                )
                is Label.OnScannerClick -> ProductScannerScreens.openScreen().startFlagged(
                    false,
                    fragment.findRouter()
                )
                is Label.OnProductClick -> {
                    // Uses the router captured when collection began; the article screen gets no
                    // display name.
                    router dispatch PopToScreen(
                        fragment.productRouter
                            .articleFragment(
                                article = value.article,
                                displayName = null
                            )
                            .fragmentScreen(),
                        inclusive = false
                    )
                }
                is Label.OnStoriesClick -> {
                    // Unlike the product case, this looks up the router again for each label.
                    fragment.findRouter() dispatch PopToScreen(
                        fragment.storiesRouter.newStoriesFragment(
                            banners = value.banners,
                            selectBannerId = value.selectedBanner
                        ).fragmentScreen(),
                        inclusive = false
                    )
                }
            }
        }
    }

    public companion object {
        /**
         * Key under which the banner group name is read when the view model is created.
         */
        internal const val ARG_GROUP_NAME = "ARG_GROUP_NAME"
    }
}

/*
 * Hosts the shops map screen as a Compose fragment whose state and one-off effects come from a
 * lazily built component. Content renders the component's state and collects its labels into
 * RenderCollector, which turns each effect into a router command, a dialog, an external maps
 * intent or a coroutine launched on the fragment. onCreate registers listeners for the sorting,
 * filters, route and shop-info dialogs, and each result is fed back into the same component. The
 * events flow is handed to ShopsScreen as its outside map events.
 */
package ru.dalvoza.shops.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import ru.dalvoza.shops.dialogs.filters.ShopFiltersResult as FiltersResult
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import ru.dalvoza.presentation.map.compose.FocusRequest
import howtoget.HowToGetResult as RouteResult
import ru.dalvoza.PreviewPhotoFactory
import ru.dalvoza.ShopsRouter
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.model.toView
import ru.dalvoza.region.select.RegionSelectComponent
import ru.dalvoza.shops.dialogs.filters.ui.ShopFiltersFragment
import ru.dalvoza.shops.dialogs.info.ShopInfoAction
import ru.dalvoza.shops.dialogs.info.ui.ShopInfoFragment
import ru.dalvoza.shops.dialogs.region.RegionCheckBottomSheetFragment
import ru.dalvoza.shops.dialogs.route.ui.HowToGetFragment
import ru.dalvoza.shops.dialogs.sort.ShopSortingBottomSheetFragment
import ru.dalvoza.shops.dialogs.sort.SortingAction
import ru.dalvoza.shops.domain.ShopsContract
import ru.pridano.customer.R

class ShopsFragment : ComposeFragment(), CoroutineScope {

    /**
     * The scope's context is only the main dispatcher, so every launch made from RenderCollector
     * starts on the main thread.
     */
    private val mainContext = Dispatchers.Main
    override val coroutineContext: CoroutineContext get() = mainContext

    /**
     * Created on first access and then reused, so the dialog listeners, the state subscription and
     * the label collection all talk to one instance.
     */
    private val viewModel by lazy {
        ShopFeatureComponent.INSTANCE
            .feature
            .shopsComponentFactory
            .get()
            .create(componentContext)
    }

    /**
     * There is no replay, so an emission made while nothing collects is lost; the single extra
     * buffer slot lets one emission go through without suspending while the collector is still
     * busy.
     */
    internal val events = MutableSharedFlow<FocusRequest>(
        extraBufferCapacity = 1,
    )

    /**
     * The lambda runs on every read, so each access asks the service locator again instead of
     * caching the result; the same holds for the two routers below.
     */
    private val photoViewRouter: PreviewPhotoFactory by ReadOnlyProperty<Any?, PreviewPhotoFactory> { _, _ ->
        ServiceLocatorHolder.locator.get(PreviewPhotoFactory::class.java)
    }
    private val shopsRouter: ShopsRouter by ReadOnlyProperty<Any?, ShopsRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
    }
    private val selectRegionRouter: RegionSelectComponent by ReadOnlyProperty<Any?, RegionSelectComponent> { _, _ ->
        ServiceLocatorHolder.locator.get(RegionSelectComponent::class.java)
    }

    @Composable
    override fun Content() {
        // subscribeAsState turns the component's observable value into Compose state, so the
        // screen recomposes whenever the component publishes a new state.
        val state by viewModel.state.subscribeAsState()
        // Keyed on the component instance, so recomposition does not restart collection. The
        // collecting coroutine is cancelled when Content leaves composition.
        LaunchedEffect(viewModel) {
            // A fresh RenderCollector is created each time the effect starts; it keeps a reference
            // to this fragment for routing and launching.
            viewModel.labels.collect(RenderCollector(this@ShopsFragment))
        }

        ShopsScreen(
            state = state,
            outsideMapEvents = events,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a NewSorting action changes anything; any other sorting action leaves the current
        // sorting as it is.
        ShopSortingBottomSheetFragment.sortingResult.setListener(
            fragment = this,
            callback = { sorting ->
                if (sorting is SortingAction.NewSorting) {
                    viewModel.applySorting(sorting.sorting)
                }
            },
        )

        // Only an Accepted result applies the chosen filters; every other filters result is
        // ignored.
        ShopFiltersFragment.resultWrapper.setListener(
            fragment = this,
            callback = { result ->
                when (result) {
                    is FiltersResult.Accepted -> {
                        viewModel.applyFilters(result.selectedFilters)
                    }

                    else -> {
                        // DO NOTHING
                    }
                }
            }
        )

        // Only a make-route result is forwarded from the route dialog, and builds the route; other
        // route results are ignored here.
        HowToGetFragment.result.setListener(
            fragment = this,
            callback = { result ->
                if (result is RouteResult.MakeRouteResult) {
                    viewModel.toggleFavorite(result.shop)
                }
            }
        )

        // Each shop-info action maps to exactly one component call, and the shop carried by the
        // action is passed through unchanged.
        ShopInfoFragment.resultWrapper.setListener(
            fragment = this,
            callback = { result ->
                when (result) {
                    is ShopInfoAction.HowToGetThere -> {
                        viewModel.focusShop(result.shop)
                    }

                    is ShopInfoAction.MakeRoute -> {
                        viewModel.toggleFavorite(result.shop)
                    }

                    is ShopInfoAction.OpenDetails -> {
                        viewModel.selectShop(result.shop)
                    }
                }
            }
        )
    }

    /**
     * Maps every effect to one UI reaction. Most branches build a new dialog fragment, fill its
     * arguments bundle, wrap it with fragmentScreen and dispatch a ShowNamedCommand with a fixed
     * tag through the router found from the fragment.
     */
    class RenderCollector(
        private val fragment: ShopsFragment,
    ) : FlowCollector<ShopsContract.ShopsEffect> {
        override suspend fun emit(value: ShopsContract.ShopsEffect) {
            when (value) {
                ShopsContract.ShopsEffect.Exit -> {
                    // The router is looked up from the fragment on every effect rather than held
                    // here.
                    fragment.findRouter().dispatch(
                        ExitScreen
                    )
                }

                is ShopsContract.ShopsEffect.Filters -> {
                    // Each list is copied into an ArrayList because putSerializable needs a
                    // Serializable value, and ArrayList is Serializable while the List interface
                    // is not.
                    val railsCommand = ShowNamedCommand(
                        tag = "shop_filters",
                        screen = run {
                            ShopFiltersFragment().apply {
                                // A newly constructed fragment has no arguments, so a new Bundle
                                // is made; if arguments already existed, the keys are added to
                                // that bundle instead.
                                arguments = (arguments ?: Bundle()).apply {
                                    putSerializable(
                                        "ARG_ALL_FILTERS",
                                        ArrayList(value.allFilters),
                                    )
                                    putSerializable(
                                        "ARG_SELECTED_FILTERS",
                                        ArrayList(value.activeFilters),
                                    )
                                    putSerializable(
                                        "ARG_SHOPS_TO_FILTER",
                                        ArrayList(value.shopsToFilter),
                                    )
                                }
                            }
                        }.fragmentScreen(),
                    )
                    fragment.findRouter().dispatch(railsCommand)
                }

                is ShopsContract.ShopsEffect.ShopOpen -> {
                    val railsCommand = ShowNamedCommand(
                        tag = "about_shop",
                        screen = run {
                            ShopInfoFragment().apply {
                                arguments = (arguments ?: Bundle()).apply {
                                    putParcelable(
                                        "ARG_SHOP",
                                        value.shop,
                                    )
                                }
                            }
                        }.fragmentScreen(),
                    )
                    fragment.findRouter().dispatch(railsCommand)
                }

                is ShopsContract.ShopsEffect.Sorting -> {
                    val railsCommand = ShowNamedCommand(
                        tag = "shop_sorting",
                        screen = run {
                            ShopSortingBottomSheetFragment().apply {
                                arguments = (arguments ?: Bundle()).apply {
                                    putSerializable(
                                        "ARG_CURRENT_SORTING",
                                        value.currentSorting,
                                    )
                                }
                            }
                        }.fragmentScreen(),
                    )
                    fragment.findRouter().dispatch(railsCommand)
                }

                is ShopsContract.ShopsEffect.PhotosOpen -> {
                    // Photos bypass the router: the preview screen is shown through the parent
                    // fragment manager under the tag "shop_photos". showNow commits at once, and
                    // each media item is converted with toView first.
                    fragment.photoViewRouter.createPreviewPhotoScreen(
                        value.position,
                        value.media.map { it.toView() },
                    ).showNow(fragment.parentFragmentManager, "shop_photos")
                }

                is ShopsContract.ShopsEffect.ShopRoute -> {
                    val context = fragment.requireContext()
                    val lat = value.shop.location.latitude
                    val lon = value.shop.location.longitude
                    // The name is form-encoded, so spaces become plus signs; for example "Shop 1"
                    // becomes "Shop+1".
                    val label = URLEncoder.encode(value.shop.name, "UTF-8")

                    // Opens an external maps app at the shop's location
                    val uri = Uri.parse("geo:$lat,$lon?q=$lat,$lon($label)")
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    // resolveActivity returns null when no installed app handles the geo URI; a
                    // long toast is shown then, so startActivity is never called without a
                    // handler.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        fragment.startActivity(intent)
                    } else {
                        Toast.makeText(
                            context,
                            R.string.order_maps_app_not_found,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                is ShopsContract.ShopsEffect.HowToGetThere -> {
                    val railsCommand = ShowNamedCommand(
                        tag = "how_to_get",
                        screen = run {
                            HowToGetFragment().apply {
                                arguments = (arguments ?: Bundle())
                                    .apply { putParcelable("shop", value.shop) }
                            }
                        }.fragmentScreen(),
                    )
                    fragment.findRouter().dispatch(railsCommand)
                }

                // The three camera effects each launch a coroutine on the fragment's main-thread
                // scope. The block is built from the fragment, so emit returns without waiting for
                // it to finish.
                ShopsContract.ShopsEffect.CenterLocation -> fragment.launch(
                    block = ShopsFragmentExecuteLabelClosure4(fragment)
                )

                ShopsContract.ShopsEffect.ZoomIn -> fragment.launch(
                    block = ShopsFragmentExecuteLabelClosure5(fragment)
                )

                ShopsContract.ShopsEffect.ZoomOut -> fragment.launch(
                    block = ShopsFragmentExecuteLabelClosure6(fragment)
                )

                is ShopsContract.ShopsEffect.ToShopDetails -> fragment.findRouter().dispatch(
                    PopToScreen(
                        fragment.shopsRouter.createShopScreen(
                            value.shop.id,
                        ),
                        false,
                    )
                )

                is ShopsContract.ShopsEffect.AskRegion -> {
                    // Same pattern as the other dialogs, with the region the component asks about
                    // passed as a parcelable argument.
                    val railsCommand = ShowNamedCommand(
                        tag = "TAG_ASK_REGION",
                        screen = run {
                            RegionCheckBottomSheetFragment().apply {
                                arguments = (arguments ?: Bundle()).apply {
                                    putParcelable("ARG_REGION", value.region)
                                }
                            }
                        }.fragmentScreen(),
                    )
                    fragment.findRouter().dispatch(railsCommand)
                }

                is ShopsContract.ShopsEffect.MoveMapToPoint -> fragment.launch(
                    block = ShopsFragmentExecuteLabelClosure7(fragment, value)
                )

                // Pops to the city selection screen created by the region-select component and
                // does not open a dialog on top of the current stack.
                ShopsContract.ShopsEffect.ChangeRegion -> {
                    fragment.findRouter().dispatch(
                        PopToScreen(
                            fragment.selectRegionRouter.createCityFragment().fragmentScreen(),
                            false,
                        ),
                    )
                }
            }
        }

    }

    companion object

}

/*
 * Renders the shops screen from a ShopsState: a loading screen, an error screen with retry, or,
 * when ready, a top bar over a clustered map that the list view covers. Data flows one way: the
 * composables read the Ready state's fields and hand user actions back through the callbacks it
 * carries (onSearch, onFilters, onZoomIn, onShop and the like). The only state held here is
 * whether the search overlay is open. Map focus requests arrive from outside as a Flow and go
 * straight to the map. The map stays composed in the Ready state whichever view type is selected,
 * and the list is stacked above it.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.pridano.customer.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.pointerInteropFilter
import ru.dalvoza.ShopsViewType
import ru.dalvoza.domain.shop.ShopFormat
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.presentation.map.compose.ClusteredMarkersMap
import ru.dalvoza.presentation.map.compose.FocusRequest as ClusteredMarkersMapEvent
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.shops.autocomplete.ui.ShopsAutocompleteScreen
import ru.dalvoza.shops.presentation.ShopsState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import ru.pridano.design.compose.QaErrorScreenState as ErrorScreen
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseTopAppBar
import ru.pridano.design.compose.designsystem.ElevatedFloatingActionButton
import ru.pridano.design.compose.widgets.BadgedElevatedFloatingActionButton
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow

/**
 * Search icon with 24 dp padding on all sides.
 */
val SearchIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = "",
        modifier = Modifier.padding(all = 24.dp)
    )
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ShopsScreen(
    state: ShopsState,
    outsideMapEvents: Flow<ClusteredMarkersMapEvent>,
    modifier: Modifier = Modifier,
) {
    // Open flag of the search overlay; remember keeps it across recompositions but not across
    // configuration changes, so recreating the activity closes the overlay.
    val searchVisible = remember { mutableStateOf(false) }


    when (state) {
        is ShopsState.Ready -> {
            // The Box stacks the search overlay on top of the whole Scaffold, top bar included.
            Box(modifier = modifier.fillMaxSize()) {
                // The top bar's title, navigation icon and actions come from
                // ShopsScreenShopsScreenClosure1x1x1, 1x1x2 and 1x1x3; only the actions one is
                // handed searchVisible, the overlay's open flag.
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalNewColors.current.color5),
                    topBar = {
                        BaseTopAppBar(
                            modifier = Modifier.fillMaxWidth(),
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = LocalNewColors.current.color5,
                                scrolledContainerColor = LocalNewColors.current.scrolledBackground,
                            ),
                            title = { ShopsScreenShopsScreenClosure1x1x1(state)() },
                            navigationIcon = { ShopsScreenShopsScreenClosure1x1x2(state)() },
                            actions = { ShopsScreenShopsScreenClosure1x1x3(state, searchVisible)(this) },
                        )
                    },
                ) { paddings ->
                    Box(
                        modifier = Modifier
                            .background(LocalNewColors.current.color5)
                            .padding(paddings)
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    ) {
                        // The map is drawn first, so later children stack above it; it stays
                        // composed in both view types.
                        showMapShopStateCall(state, outsideMapEvents)

                        // pointerInteropFilter returning true claims every touch, down event
                        // included, so none reach the map; the list drawn after it sits on top and
                        // still receives its own touches.
                        if (state.selectedViewType == ShopsViewType.LIST) {
                            // Swallows touches so the map underneath the list doesn't react to them
                            Box(modifier = Modifier.fillMaxSize().pointerInteropFilter(
                                onTouchEvent = {
                                    return@pointerInteropFilter true
                                },
                            ))
                            // ListShopState paints color5 over the full size, which hides the map
                            // drawn beneath it.
                            ListShopState(state = state)
                        }
                    }
                }
                // Closes the overlay before handing the result to onSearch; the lambda is rebuilt
                // on each recomposition because it captures the current state.
                val onSearchResult = { searchResult: ShopSearchResult ->
                    searchVisible.value = false
                    state.onSearch(searchResult)
                }
                // This handler touches only the remembered flag, so it can be remembered once and
                // stays the same instance across recompositions.
                val onSearchClose = remember { { searchVisible.value = false } }
                // initialQuery is the current search's name, or null when no search is set;
                // changeRegion is passed through unchanged.
                ShopsAutocompleteScreen(
                    visible = searchVisible.value,
                    onShopSuggestionAccepted = onSearchResult,
                    onDismissRequest = onSearchClose,
                    initialQuery = state.currentSearch?.name,
                    changeRegion = state.onChangeRegion,
                )
            }
        }
        is ShopsState.Error -> {
            // Retry goes straight to the state's onRetryClick.
            ErrorScreen(
                modifier = modifier,
                throwable = state.throwable,
                onRetryClick = state.onRetryClick,
            )
        }
        // Loading is matched by equality rather than by type, since it is a single instance, not a
        // class with fields.
        ShopsState.Loading -> {
            QaLoadingScreenState(modifier = modifier)
        }
    }
}

/**
 * Thin wrapper that calls MapShopState with its default modifier.
 */
@Composable
private fun showMapShopStateCall(
    state: ShopsState.Ready,
    outsideMapEvents: Flow<ClusteredMarkersMapEvent>,
) {
    MapShopState(
        state = state,
        outsideMapEvents = outsideMapEvents,
    )
}

@Composable
fun MapShopState(
    state: ShopsState.Ready,
    outsideMapEvents: Flow<ClusteredMarkersMapEvent>,
    modifier: Modifier = Modifier,

) {
    Surface(
        modifier = modifier
            .fillMaxSize(),
        shape = RoundedCornerShape(12.dp),
        color = LocalNewColors.current.color5
    ) {
        Box(modifier = Modifier
            .fillMaxSize(),
            ) {
            // Markers come from mapShopLayers, focusedShopsIds picks the highlighted ones, and
            // outside focus requests arrive as onMapEvent.
            ClusteredMarkersMap(
                layers = state.mapShopLayers,
                highlightedMarkerIds = state.focusedShopsIds,
                specialMarkerIds = state.listShops.filter {
                    // A null format gives a null type, which never equals FLAGSHIP, so such shops
                    // keep the normal pin rather than ic_map_pin_flagship.
                    it.format?.type == ShopFormat.ShopFormatType.FLAGSHIP
                }.map {
                    it.id
                }.toImmutableSet(),
                onMapEvent = outsideMapEvents,
                specialMarkerIcon = R.drawable.ic_map_pin_flagship
            )
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp),
            ) {
                // The filters button's badge is drawn by ShopsScreenMapShopStateClosure1x1x3x1
                // from the state, within the badge's own scope.
                BadgedElevatedFloatingActionButton(
                    painter = painterResource(
                        R.drawable.ic_adjust_nonsolid
                    ),
                    onClick = state.onFilters,
                    badge = { ShopsScreenMapShopStateClosure1x1x3x1(state)(this) },
                )
            }

            // The zoom buttons are centred on the right edge, 16 dp in from it.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
            ) {

                ElevatedFloatingActionButton(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(
                        R.drawable.ic_plus_medium
                    ),
                    onClick = state.onZoomIn,
                )
                // 10 dp gap between the two 40 dp zoom buttons.
                VSpacer(10.dp)
                ElevatedFloatingActionButton(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(
                        R.drawable.ic_minus_medium
                    ),
                    onClick = state.onZoomOut,
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp),
            ) {
                // The recenter button at the bottom-right corner only calls onCenterLocation.
                ElevatedFloatingActionButton(
                    painter = painterResource(
                        R.drawable.ic_location_solid
                    ),
                    onClick = state.onCenterLocation,
                )
            }
        }
    }
}


@Composable
fun ListShopState(
    state: ShopsState.Ready,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalNewColors.current.color5)
    ) {
        // The list's order (the store's sorting sheet) heads the list.
        TextButton(onClick = state.onSorting) {
            // The label joins the sorting caption and the current order's title string resource; a
            // caption "Sorting" and a title "Nearest" would read "Sorting: Nearest".
            Text(stringResource(R.string.shop_sorting) + ": " + stringResource(state.currentSoring.title))
        }
        // weight(1f) gives the list all the height left under the sorting button, so the
        // LazyColumn gets a bounded height to scroll in.
        ShopList(
            state, Modifier
                .weight(1f)
        )
    }
}

/**
 * The list view of the shops screen: a card for each shop of [state]'s list; a card's tap opens the
 * shop's info, its buttons and photos go to the screen's callbacks.
 */
@Composable
fun ShopList(
    state: ShopsState.Ready,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // Keying by shop id keeps each card's item state tied to its shop when the list reorders;
        // two shops with the same id would make the LazyColumn throw.
        items(items = state.listShops, key = { it.id }) { shop ->
            ShopCard(
                shop = shop,
                onCardClicked = { state.onShop(shop) },
                isDetails = false,
                onMakeRoute = state.onMakeRoute,
                onHowToGetThere = state.onHowToGetThere,
                onPhotoClicked = state.onShopPhotos,
                isInfoDialog = false,
                isAiChat = false,
                needSpaces = false,
            )
            // An 8 dp gap follows every card, the last one included.
            VSpacer(8.dp)
        }
    }
}

/*
 * Shows a bottom sheet where the user picks shop filters, then hands the choice back to the screen
 * that opened it. Three list arguments are read from the fragment's arguments through small
 * property delegates. They are passed, together with a component context, into a view model that
 * is built lazily from the injected component. The composed content renders the view model's
 * screen state and listens for its events. An accept event publishes the selected filters through
 * the shared result wrapper and closes the sheet.
 */
package ru.dalvoza.shops.dialogs.filters.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.decompose.defaultComponentContext
import app.di.shops.ShopFiltersComponentApi
import kotlinx.coroutines.flow.collectLatest
import logging.ErrorReporter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.shops.dialogs.filters.ShopFiltersResult
import ru.dalvoza.shops.dialogs.filters.di.ShopFiltersInjector
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModel
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModel.Event
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ShopFiltersFragment : ComposeBottomSheetDialogFragment() {
    /**
     * Lazy because requireActivity only succeeds once the fragment is attached; the activity's
     * back-press dispatcher is passed into the component context.
     */
    private val componentContext by lazy { defaultComponentContext(requireActivity().onBackPressedDispatcher) }

    /**
     * These delegates hold no cache, so each access reads the arguments bundle again; here they
     * are read when the view model is first created.
     */
    private val allFilters: List<ShopFilter> by AllFiltersArgument(this)
    private val selectedFilters: List<ShopFilter> by SelectedFiltersArgument(this)
    private val shops: List<Shop> by ShopsArgument(this)

    /**
     * Built on first use, which happens inside Content, so the arguments and the activity are
     * available by then; the cast throws ClassCastException if the injector holds a component of
     * another type.
     */
    private val viewModel: ShopFiltersViewModel by lazy {
        ((ShopFiltersInjector.component.value as ShopFiltersComponentApi).getFiltersArgs())
            .create(
                componentContext = componentContext,
                allFilters = allFilters,
                currentFilters = selectedFilters,
                shops = shops,
            )
    }

    @Composable
    override fun Content() {
        val state by viewModel.screenStates.subscribeAsState()

        // Keyed on the view model, which the lazy property keeps stable, so collection starts when
        // Content enters composition and stops when it leaves.
        LaunchedEffect(viewModel) {
            // collectLatest cancels the handling of an earlier event if a newer one arrives before
            // that handling finishes.
            viewModel.events
                .collectLatest { event ->
                    runCatching {
                        when (event) {
                            is Event.AcceptFilters -> {
                                // The result carries the selection from the event, not the initial
                                // selectedFilters argument, and it is set before dismiss is
                                // called.
                                resultWrapper.setResult(
                                    fragment = this@ShopFiltersFragment,
                                    result = ShopFiltersResult.Accepted(
                                        selectedFilters = event.selectedFilters,
                                    )
                                )
                                dismiss()
                            }
                            else -> Unit
                        }
                    }.getOrElse { error ->
                        ErrorReporter.report(error)
                    }
                }
        }

        ShopFiltersScreen(state = state)
    }

    /**
     * Reads the value stored under ARG_ALL_FILTERS from the fragment given to the constructor, not
     * from thisRef. A value of any non-list type throws ClassCastException naming the key. The
     * list elements are cast unchecked, so a wrong element type only fails where an element is
     * used.
     */
    class AllFiltersArgument(private val fragment: Fragment) : ReadOnlyProperty<Fragment, List<ShopFilter>> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>
        ): List<ShopFilter> {
            val value = fragment.arguments?.get("ARG_ALL_FILTERS")
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_ALL_FILTERS has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<ShopFilter>
        }
    }

    /**
     * Same check as AllFiltersArgument, applied to the key ARG_SELECTED_FILTERS.
     */
    class SelectedFiltersArgument(private val fragment: Fragment) : ReadOnlyProperty<Fragment, List<ShopFilter>> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>
        ): List<ShopFilter> {
            val value = fragment.arguments?.get("ARG_SELECTED_FILTERS")
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_SELECTED_FILTERS has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<ShopFilter>
        }
    }

    /**
     * Same check for the key ARG_SHOPS_TO_FILTER, with the elements treated as Shop.
     */
    class ShopsArgument(private val fragment: Fragment) : ReadOnlyProperty<Fragment, List<Shop>> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>
        ): List<Shop> {
            val value = fragment.arguments?.get("ARG_SHOPS_TO_FILTER")
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_SHOPS_TO_FILTER has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<Shop>
        }
    }

    companion object {
        /**
         * Held in the companion so it is reachable without an instance; the fragment sets its
         * result through this wrapper under the key ShopFiltersResult.
         */
        val resultWrapper = FragmentResultWrapper<ShopFiltersResult>("ShopFiltersResult")
    }
}

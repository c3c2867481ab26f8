/*
 * Hosts the add-to-cart bottom sheet for the Product passed in the fragment arguments and wires it
 * to its presentation component. Content subscribes to the component's state and passes each value
 * to AddProductToCartDialogContent. It also starts two effects: one collects the component's
 * output actions, and the other forces the sheet open fully expanded. Exit actions dismiss the
 * sheet. GoToCart actions first navigate and then dismiss.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.arkivanov.decompose.defaultComponentContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import logging.ErrorReporter
import app.navigation.RootScreen
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.di.AddProductToCartDialogInjector
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddProductToCartDialogComponent
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.notificator
import ru.pridano.customer.R

class AddProductToCartDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Read through the delegate each time it is accessed, so the arguments must hold ARG_PRODUCT
     * before the component is first built.
     */
    private val product: Product by ProductArgumentDelegate(this)

    /**
     * Built lazily on first access, so the fragment's arguments and component context are read
     * only when Content first touches it.
     */
    private val viewModel: AddProductToCartDialogComponent by lazy {
        val component = AddProductToCartDialogInjector.component
        val builder = component.value.getDialogComponent()
        val componentContext = defaultComponentContext(requireActivity().onBackPressedDispatcher)
        builder.create(
            componentContext = componentContext,
            product = product,
        )
    }

    @Composable
    override fun Content() {
        val screenState = viewModel.states.subscribeAsState().value

        // Both effects are keyed on the lazily built component, which never changes, so each runs
        // once while Content stays in composition.
        LaunchedEffect(viewModel) {
            viewModel.outputs
                .collectLatest { action ->
                    runCatching { handleAction(action) }
                        .onFailure { ErrorReporter.report(it) }
                }
        }
        LaunchedEffect(viewModel) {
            // If the dialog is not a BottomSheetDialog or has no sheet view yet, this effect does
            // nothing.
            val sheet = (dialog as? BottomSheetDialog)
                ?.findViewById<View>(R.id.design_bottom_sheet)

            if (sheet != null) {
                // Open the sheet fully expanded, skipping the collapsed state
                BottomSheetBehavior.from(sheet).apply {
                    // BottomSheetBehavior requires this ratio to lie strictly between 0 and 1, so
                    // a very small positive value is used instead of zero.
                    halfExpandedRatio = 0.0001f
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        AddProductToCartDialogContent(state = screenState)
    }

    private fun handleAction(action: AddProductToCartDialogComponent.Output) {
        when (action) {
            AddProductToCartDialogComponent.Output.Exit -> {
                dismiss()
            }
            // Order matters: navigate to the root before switching to the cart tab, then close
            // the sheet.
            AddProductToCartDialogComponent.Output.GoToCart -> {
                findRouter().dispatch(RootScreen)
                notificator.switchTabDefault("CART")
                dismiss()
            }
        }
    }

    class ProductArgumentDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any, Product> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Product {
            // Reads the argument on every access with no caching.
            val value = fragment.arguments?.get("ARG_PRODUCT")
            // A value of the wrong type fails here with a named error rather than a generic cast
            // failure.
            if (value != null && value !is Product) {
                throw ClassCastException("Property ARG_PRODUCT has different class type")
            }
            // A missing argument is null at this point, so the cast to the non-null Product throws
            // instead of returning null.
            return value as Product
        }
    }

    companion object
}

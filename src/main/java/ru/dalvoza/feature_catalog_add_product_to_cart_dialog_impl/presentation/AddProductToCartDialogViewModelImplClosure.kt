/*
 * Forwards the store's one-off labels to the component's outputs: invoking it with a
 * BindingsBuilder subscribes to the store's label stream and passes on only the Exit effect, as an
 * Exit output.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature

internal class AddProductToCartDialogViewModelImplClosure(
    private val component: AddProductToCartDialogViewModelImpl
) : (BindingsBuilder) -> Unit {

    override fun invoke(scope: BindingsBuilder) {
        with(scope) {
            component.store.labels bindTo { effect ->
                if (effect == AddToCartDialogFeature.Effect.Exit) {
                    // Any other label is dropped here, so a new effect needs its own branch to
                    // reach the outputs.
                    component.outputs.tryEmit(AddProductToCartDialogComponent.Output.Exit)
                }
            }
        }
    }
}

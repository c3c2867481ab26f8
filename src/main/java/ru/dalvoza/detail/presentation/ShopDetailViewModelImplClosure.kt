/*
 * Forwards each store label to the view model's intents, mapping Label.Exit to
 * ShopDetailIntent.Exit.
 */
package ru.dalvoza.detail.presentation

import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import ru.dalvoza.detail.domain.ShopDetailStore

internal class ShopDetailViewModelImplClosure(
    private val viewModel: ShopDetailComponentImpl,
) : (BindingsBuilder) -> Unit {

    override fun invoke(bind: BindingsBuilder) = with(bind) {
        viewModel.store.labels bindTo { label ->
            viewModel.intents.emit(
                when (label) {
                    ShopDetailStore.Label.Exit -> ShopDetailComponent.ShopDetailIntent.Exit
                }
            )
        }
    }
}

/*
 * Copies every label the store publishes into the view model's label flow, as a bindings block run
 * by MVIKotlin's coroutine binder.
 */
package ru.dalvoza.shops.presentation

import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.labels

internal class ShopsViewModelImplClosure(
    private val viewModel: ShopsViewModelImpl,
) : (BindingsBuilder) -> Unit {
    override fun invoke(builder: BindingsBuilder) {
        with(builder) {
            viewModel.store.labels bindTo { effect ->
                viewModel.labelFlow.emit(effect)
            }
        }
    }
}

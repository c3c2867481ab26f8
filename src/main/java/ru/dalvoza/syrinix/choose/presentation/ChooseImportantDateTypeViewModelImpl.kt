/*
 * Turns a retained MVIKotlin store into the chooser screen's state and events. When the store is
 * ready, its states map to ScreenState with a custom-date entry always first. Entry clicks push
 * DateTypeSelected into a shared flow, and that flow is merged with store labels, with Finished
 * turned into RetryClick, to form the labels stream.
 */
package ru.dalvoza.syrinix.choose.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.syrinix.ImportantDateType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import mvi.asValue
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateTypeStore
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateTypeStoreFactory
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateTypeStoreFactoryCreateClosure
import ru.dalvoza.syrinix.choose.ui.Args as ChooseImportantDateTypeArgs
import ru.dalvoza.syrinix.main.presentation.DateTypeViewModel
import ru.pridano.customer.R

class ChooseImportantDateTypeViewModelImpl @AssistedInject constructor(
    private val storeFactory: ChooseImportantDateTypeStoreFactory.Component,
    private val resourceManager: ChooseImportantDateTypeView,
    @Assisted args: ChooseImportantDateTypeArgs,
    @Assisted instanceKeeper: InstanceKeeper,
) : ChooseImportantDateTypeViewModel {

    /**
     * Taken from the instance keeper so the same store outlives this view model; the closure
     * builds it only when the keeper holds none yet.
     */
    private val store = instanceKeeper.getStore<ChooseImportantDateTypeStore> {
        ChooseImportantDateTypeStoreFactoryCreateClosure(storeFactory.storeFactory)
    }

    /**
     * Its single extra buffer slot lets click lambdas call tryEmit without suspending; with no
     * collector the value is dropped.
     */
    private val intents = MutableSharedFlow<ChooseImportantDateTypeViewModel.Intent>(extraBufferCapacity = 1)

    override val labels: Flow<ChooseImportantDateTypeViewModel.Intent> = merge(
        store.labels
            .flatMapLatest { label ->
                when (label) {
                    // Each store label becomes a one-element flow, so Finished reaches collectors
                    // as a RetryClick label alongside the click intents.
                    ChooseImportantDateTypeStore.Label.Finished -> listOf(
                        ChooseImportantDateTypeViewModel.Intent.RetryClick
                    )
                }.asFlow()
            },
        intents,
    )

    /**
     * Recomputed on every store state change: Initial shows Loading, and Error carries the
     * throwable plus a retry callback bound to this instance.
     */
    override val screenStates: Value<ScreenState> = store.asValue().map { state ->
        when (state) {
            is ChooseImportantDateTypeStore.State.Initial -> ScreenState.Loading
            is ChooseImportantDateTypeStore.State.Error -> ScreenState.Error(
                error = state.error,
                onRetryClick = ::onRetryClick
            )
            is ChooseImportantDateTypeStore.State.Ready -> {
                // Each loaded type becomes an entry whose click emits DateTypeSelected carrying
                // that same type.
                val sampleDates = state.importantDateTypes.map {
                    DateTypeViewModel(
                        id = it.id,
                        title = it.name,
                        emoji = it.icon
                    ) {
                        intents.tryEmit(
                            ChooseImportantDateTypeViewModel.Intent.DateTypeSelected(
                                importantDateType = it
                            )
                        )
                    }
                }
                val ownDate = resourceManager.getString2(R.string.important_dates_own_date)
                val ownDateEmoji = resourceManager.getString2(R.string.important_dates_own_date_emoji)

                // The custom-date entry uses an empty id; on click it builds a type with sort -1,
                // no genders and not shortlisted, re-reading title and emoji from resources.
                val ownDateType = DateTypeViewModel(
                    id = "",
                    title = ownDate,
                    emoji = ownDateEmoji,
                ) {
                    intents.tryEmit(
                        ChooseImportantDateTypeViewModel.Intent.DateTypeSelected(
                            ImportantDateType(
                                genders = emptyList(),
                                id = "",
                                isShortlisted = false,
                                name = resourceManager.getString2(R.string.important_dates_own_date),
                                sort = -1,
                                icon = resourceManager.getString2(R.string.important_dates_own_date_emoji)
                            )
                        )
                    )
                }
                // The custom entry goes first: three loaded types yield a list of four, with it at
                // index 0.
                ScreenState.Ready(
                    sampleDates = listOf(ownDateType) + sampleDates
                )
            }
        }
    }

    /**
     * Used by the Error state's callback; it sends Retry to the store rather than through the
     * labels flow.
     */
    private fun onRetryClick() {
        store.accept(ChooseImportantDateTypeStore.Intent2.Retry)
    }

    /**
     * Unlike onRetryClick, this only publishes a RetryClick label for collectors and does not
     * touch the store.
     */
    override fun emitRetryClick() {
        intents.tryEmit(ChooseImportantDateTypeViewModel.Intent.RetryClick)
    }

    @AssistedFactory
    interface Factory {
        fun create(
            args: ChooseImportantDateTypeArgs,
            instanceKeeper: InstanceKeeper,
        ): ChooseImportantDateTypeViewModelImpl
    }
}

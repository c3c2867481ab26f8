/*
 * Connects a NameSuggestionsStore kept in the instance keeper to the name-suggestion screen
 * contract. The store's states are mapped into NameSuggestionsScreenState. Its labels are
 * flattened into Intent2 and merged with back events raised locally.
 */
package ru.dalvoza.presentation

import mvi.asValue
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge
import ru.dalvoza.domain.NameChangeStore
import ru.dalvoza.domain.NameSuggestionsStoreFactory

internal class NameSuggestionsViewModelImpl @AssistedInject constructor(
    val storeFactory: NameSuggestionsStoreFactory.Factory,
    val resourceManager: ResourceManager2,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted val personName: String,
    @Assisted val type: String,
) :  NameSuggestionsViewModel {

    /**
     * getStore runs the factory only when the keeper holds no store yet, so a recreated view model
     * reuses the kept store.
     */
    val store = instanceKeeper.getStore(
        factory = NameSuggestionsViewModelImplStoreClosure(this)
    )
    /**
     * tryEmit never suspends. With no replay and one extra slot, an event emitted with no
     * collector is lost, and one emitted while the slot is still full is dropped.
     */
    val events = MutableSharedFlow<NameSuggestionsViewModel.Intent2>(extraBufferCapacity = 1)

    /**
     * flatMapConcat turns each store label into a Flow and drains it before taking the next label,
     * so label order is kept.
     */
    override val labels = merge(store.labels.flatMapConcat(NameSuggestionsViewModelImplLabelsClosure()), events)

    override val screenStates = store.asValue().map(NameSuggestionsViewModelImplScreenStatesClosure(this))

    /** Leaves the error state for the state before it (the store's Cancel). */
    fun onRetryClick() {
        store.accept(NameChangeStore.NameChangeIntent.Cancel)
    }

    override fun onBack() {
        events.tryEmit(NameSuggestionsViewModel.Intent2.Back)
    }


    @AssistedFactory
    interface Factory {
        fun create(
            instanceKeeper: InstanceKeeper,
            personName: String,
            type: String
        ): NameSuggestionsViewModelImpl
    }
}

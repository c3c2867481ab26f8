package ru.dalvoza.syrinix.create.presentation

import app.instancekeeper.InstanceKeeper
import app.mvi.asStore
import app.storeprovider.getStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactory
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs

/**
 * Args and instance keeper come from the assisted factory; the rest are injected.
 */
class CreateImportantDateTypeViewModelImpl @AssistedInject constructor(
    val storeFactory: CreateImportantDateTypeStoreFactory.Factory,
    val resourceManager: CreateImportantDateTypeView,
    @Assisted val args: ImportantDateArgs,
    @Assisted instanceKeeper: InstanceKeeper,
) : Component {

    // The store is kept by the instance keeper so it survives configuration changes
    private val store: CreateImportantDateTypeStore = instanceKeeper.getStore(
        CreateImportantDateTypeStore::class,
        CreateImportantDateTypeViewModelImplStoreClosure(this),
    )

    /**
     * Buffer of one lets tryEmit from submit succeed without a waiting collector; a second submit
     * before collection is dropped.
     */
    private val intents = MutableSharedFlow<Component.Label>(extraBufferCapacity = 1)

    // Labels coming from the store, merged with the ones emitted by this view model
    @OptIn(ExperimentalCoroutinesApi::class)
    override val labels: Flow<Component.Label> = listOf(
        store.labels.mapLatest(CreateImportantDateTypeViewModelImplLabelsClosure(2)),
        intents,
    ).merge()

    /**
     * Each store state is mapped to a ScreenState; the view model's own labels never affect this
     * value.
     */
    override val screenStates: Value<ScreenState> =
        asStore(store).map(CreateImportantDateTypeViewModelImplScreenStatesClosure(this))

    /**
     * Emits Submit straight to labels, bypassing the store, so no state change accompanies it.
     */
    override fun submit() {
        intents.tryEmit(Component.Label.Submit)
    }

    @AssistedFactory
    fun interface Factory {
        fun create(
            args: ImportantDateArgs,
            instanceKeeper: InstanceKeeper,
        ): CreateImportantDateTypeViewModelImpl
    }
}

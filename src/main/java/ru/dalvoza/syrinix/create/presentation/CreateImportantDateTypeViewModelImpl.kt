/*
 * Runs the screen logic for creating an important date: user actions become store intents, and the
 * store's output becomes screen state and one-off labels. The store comes from the instance
 * keeper, so every callback reaches that kept store. Labels merge those derived from the store
 * with the Submit that submit() emits. Screen states come from mapping the store through a closure
 * that receives this object.
 */
package ru.dalvoza.syrinix.create.presentation

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactory
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs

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
     * With no replay, a Submit emitted while nothing collects is dropped. The single buffer slot
     * lets tryEmit succeed without waiting for a slow collector; a second emit while that slot is
     * full returns false and is lost.
     */
    private val intents = MutableSharedFlow<Component.Label>(extraBufferCapacity = 1)

    // Labels coming from the store, merged with the ones emitted by this view model
    @OptIn(ExperimentalCoroutinesApi::class)
    override val labels: Flow<Component.Label> = listOf(
        store.labels.flatMapLatest(CreateImportantDateTypeViewModelImplLabelsClosure()),
        intents,
    ).merge()

    /**
     * A closure that is given this object turns each store state into a ScreenState.
     */
    override val screenStates: Value<ScreenState> =
        store.asStore().map(CreateImportantDateTypeViewModelImplScreenStatesClosure(this))

    override fun submit() {
        // Goes straight into labels without passing through the store, and the result of tryEmit
        // is ignored.
        intents.tryEmit(Component.Label.Submit)
    }

    // The screen's callbacks (bound by the screen state mapping): each one is a store intent.
    fun onRetryClick() {
        store.accept(CreateImportantDateTypeStore.Intent2.Retry)
    }

    fun onNameChange(name: String) {
        store.accept(CreateImportantDateTypeStore.Intent2.NameChange(name))
    }

    fun onEventNameChange(name: String) {
        store.accept(CreateImportantDateTypeStore.Intent2.ImportantDateNameChange(name))
    }

    /**
     * The date field holds "dd.MM.yyyy" (what the date picker writes); other text is no date.
     */
    fun onDateChange(text: String) {
        // A parse failure is swallowed, so partial text typed into the field sends
        // DateChange(null) instead of throwing.
        val date = runCatching { LocalDate.parse(text, DateTimeFormatter.ofPattern("dd.MM.yyyy")) }.getOrNull()
        store.accept(CreateImportantDateTypeStore.Intent2.DateChange(date))
    }

    fun showDateDialog() {
        store.accept(CreateImportantDateTypeStore.Intent2.DateDialogChange())
    }

    fun onImportantDateCreateClick() {
        store.accept(CreateImportantDateTypeStore.Intent2.CreateClick)
    }

    /**
     * Dagger builds this factory: storeFactory and resourceManager come from the graph, while args
     * and instanceKeeper come from the caller.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(
            args: ImportantDateArgs,
            instanceKeeper: InstanceKeeper,
        ): CreateImportantDateTypeViewModelImpl
    }
}

/*
 * Backs the edit-person screen with an MVIKotlin store kept in an InstanceKeeper. Each on*Changed
 * call becomes a store Intent. Each store state is mapped into a StateWithToolbarState for
 * screenStates. labels merges the store's mapped labels with a local events flow. Dagger's
 * assisted factory supplies the keeper and personType, and injects the rest.
 */
package ru.dalvoza.person.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge

import ru.dalvoza.person.domain.EditPersonStore
import ru.dalvoza.person.domain.EditPersonStoreFactory

import mvi.asValue

class EditPersonViewModelImpl @AssistedInject constructor(
    val storeFactory: EditPersonStoreFactory.Factory,
    val resourceManager: EditPersonScreen,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted val personType: PersonType,
) : EditPersonComponent {

    /**
     * getStore returns the store already held by this keeper if there is one, so a recreated
     * component reuses it; otherwise it builds the store through the closure.
     */
    val store: EditPersonStore =
        instanceKeeper.getStore(EditPersonViewModelImplStoreClosure(this))

    /**
     * Replay is 0, so values sent while nothing collects are lost; the single extra slot lets the
     * non-suspending accept hand one value to a collector that is still busy.
     */
    val events = MutableSharedFlow<EditPersonComponent.SuggestionsState>(extraBufferCapacity = 1)
    /**
     * merge forwards values from both sources as they arrive, with no ordering between store
     * labels and local events.
     */
    override val labels: Flow<EditPersonComponent.SuggestionsState> =
        listOf(EditPersonViewModelImplSpecialInlinedMapNotNullClosure(store.labels), events).merge()

    /**
     * The mapping runs again on every new store state, so the screen gets a fresh wrapper each
     * time.
     */
    override val screenStates: Value<StateWithToolbarState<ScreenState>> =
        store.asValue().map(EditPersonViewModelImplScreenStatesClosure(this))

    override fun onPatronymicChanged(patronymic: String) {
        store.accept(EditPersonStore.Intent.ChangePatronymic(patronymic))
    }

    override fun onNameChanged(name: String) {
        store.accept(EditPersonStore.Intent.ChangeName(name))
    }

    override fun onPhoneChanged(phone: String) {
        store.accept(EditPersonStore.Intent.ChangePhone(phone))
    }

    override fun onSurnameChanged(surname: String) {
        store.accept(EditPersonStore.Intent.ChangeSurname(surname))
    }


    /**
     * The caller passes only instanceKeeper and personType; Dagger fills in the store factory and
     * EditPersonScreen.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            instanceKeeper: InstanceKeeper,
            personType: PersonType,
        ): EditPersonViewModelImpl
    }
}

/** Hands a value to the screen's events, as the screen-state callbacks send them. */
internal fun <T> MutableSharedFlow<T>.accept(value: T) {
    // When the buffer slot is already taken, tryEmit returns false and the value is dropped
    // without notice.
    tryEmit(value)
}

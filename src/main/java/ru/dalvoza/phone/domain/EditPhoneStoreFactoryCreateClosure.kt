/*
 * Builds the store by delegating every Store member to one made by the factory's storeFactory. It
 * starts in Loading and is bootstrapped with Action.Init, so it moves to Ready at startup.
 */
package ru.dalvoza.phone.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.phone.domain.EditPhoneStore.Intent
import ru.dalvoza.phone.domain.EditPhoneStore.Label
import ru.dalvoza.phone.domain.EditPhoneStore.State

class EditPhoneStoreFactoryCreateClosure(factory: EditPhoneStoreFactory) :
	EditPhoneStore,
	Store<Intent, State, Label> by factory.storeFactory.create(
		name = "EditPhoneStore",
		initialState = State.Loading(),
		bootstrapper = SimpleBootstrapper(EditPhoneStoreFactory.Action.Init),
		executorFactory = factory::EditPhoneExecutor,
		reducer = EditPhoneStoreFactory.Reducer
	)

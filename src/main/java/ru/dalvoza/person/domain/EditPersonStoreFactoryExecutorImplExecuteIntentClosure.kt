/*
 * Handles one user intent against the state captured when it arrived, changing the store only
 * through NewState messages and, after a successful save, the Hidden label. Field edits apply only
 * in Ready, Submit acts only in Error, and Dismiss checks the required fields, shows Loading with
 * the form kept, then saves according to personType's ordinal. Intents that don't match the
 * current state are dropped silently. Anything thrown ends in Error with no form.
 */
package ru.dalvoza.person.domain

import app.checkout.Authorized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import utils.digitsOnly as fromMask

internal class EditPersonStoreFactoryExecutorImplExecuteIntentClosure(
    private val intent: EditPersonStore.Intent,
    private val state: EditPersonStore.State,
    private val executor: EditPersonStoreFactory.ExecutorImpl,
    private val factory: EditPersonStoreFactory,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The outer try also catches what the branches themselves throw, such as a failing
            // dispatch.
            when (intent) {
                is EditPersonStore.Intent.Submit -> {
                    (state as? EditPersonStore.State.Error)?.let {
                        // Loading(null) carries no form, then the Refresh action is asked to load
                        // the data again.
                        executor.dispatch(EditPersonStoreFactory.Message.NewState(EditPersonStore.State.Loading(null)))
                        executor.executeAction(EditPersonStoreFactory.Action.Refresh)
                    }
                }

                is EditPersonStore.Intent.ChangeName -> {
                    (state as? EditPersonStore.State.Ready)?.let {
                        // The error flag follows emptiness at once: "" sets nameErrorVisible to
                        // true and "A" clears it.
                        executor.dispatch(
                            EditPersonStoreFactory.Message.NewState(
                                it.copy(
                                    name = intent.name,
                                    nameErrorVisible = intent.name.isEmpty()
                                )
                            )
                        )
                    }
                }

                is EditPersonStore.Intent.ChangePatronymic -> {
                    (state as? EditPersonStore.State.Ready)?.let {
                        // Patronymic is optional, so it has no error flag.
                        executor.dispatch(EditPersonStoreFactory.Message.NewState(it.copy(patronymic = intent.patronymic)))
                    }
                }

                is EditPersonStore.Intent.ChangeSurname -> {
                    (state as? EditPersonStore.State.Ready)?.let {
                        executor.dispatch(
                            EditPersonStoreFactory.Message.NewState(
                                it.copy(
                                    surname = intent.surname,
                                    surnameErrorVisible = intent.surname.isEmpty()
                                )
                            )
                        )
                    }
                }

                is EditPersonStore.Intent.ChangePhone -> {
                    (state as? EditPersonStore.State.Ready)?.let {
                        // Only emptiness is checked here, on the raw phone text before any mask
                        // stripping.
                        executor.dispatch(
                            EditPersonStoreFactory.Message.NewState(
                                it.copy(
                                    phone = intent.phone,
                                    phoneErrorVisible = intent.phone.isEmpty()
                                )
                            )
                        )
                    }
                }

                is EditPersonStore.Intent.Dismiss -> {
                    // Dismiss is ignored unless the form is Ready. This local name hides the
                    // constructor value, so the lines below use the Ready form.
                    val state = state as? EditPersonStore.State.Ready ?: return
                    state.run {
                        // If any required field is empty, all three flags are recomputed and
                        // nothing is saved. For example, name "A", surname "" and phone "" show
                        // only the surname and phone errors.
                        if (name.isEmpty() || surname.isEmpty() || phone.isEmpty()) {
                            return executor.dispatch(
                                EditPersonStoreFactory.Message.NewState(
                                    copy(
                                        phoneErrorVisible = phone.isEmpty(),
                                        nameErrorVisible = name.isEmpty(),
                                        surnameErrorVisible = surname.isEmpty()
                                    )
                                )
                            )
                        }
                        // Loading keeps this Ready form while the save runs.
                        executor.dispatch(EditPersonStoreFactory.Message.NewState(EditPersonStore.State.Loading(this)))
                    }
                    try {
                        // ordinal 0 creates the user and authorizes it, 1 updates the existing one
                        when (factory.personType.ordinal) {
                            // Only after the save completes is its result wrapped in Authorized
                            // and stored through checkDataSource.
                            0 -> factory.profileDataSource.saveProfile(
                                firstName = state.name,
                                patronymic = state.patronymic,
                                lastName = state.surname,
                                dob = null,
                                gender = null
                            ).await()
                                .also {
                                    factory.checkDataSource.setAuthorized(Authorized(it))
                                }

                            // Only this branch sends the phone, passed through fromMask, the
                            // imported digitsOnly. Any ordinal other than 0 or 1 saves nothing and
                            // still goes on to the success path.
                            1 -> factory.profileDataSource.updateName(
                                name = state.name,
                                surname = state.surname,
                                patronymic = state.patronymic,
                                phone = state.phone.fromMask()
                            )
                        }
                        // The saved form replaces Loading before Hidden is published, so the state
                        // is settled when the label arrives.
                        executor.dispatch(EditPersonStoreFactory.Message.NewState(state))
                        executor.publish(EditPersonStore.Label.Hidden)
                    } catch (err: Throwable) {
                        // A failed save becomes Error with no form, so the entered values are no
                        // longer held in the state.
                        executor.dispatch(EditPersonStoreFactory.Message.NewState(EditPersonStore.State.Error(null, error = err)))
                    }
                }
            }
        } catch (err: Throwable) {
            // Errors outside the save, including those from the other branches, also end in Error
            // with no form.
            executor.dispatch(EditPersonStoreFactory.Message.NewState(EditPersonStore.State.Error(null, error = err)))
        }
    }
}

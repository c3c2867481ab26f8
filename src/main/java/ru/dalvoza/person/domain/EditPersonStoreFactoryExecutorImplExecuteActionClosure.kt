/*
 * Loads the cached user and turns it into the store's first editable state. An executor runs it as
 * a suspend block on a scope it supplies.
 */
package ru.dalvoza.person.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class EditPersonStoreFactoryExecutorImplExecuteActionClosure(
    private val factory: EditPersonStoreFactory,
    private val executor: EditPersonStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Suspends until the Rx source emits, and any error it raises lands in the catch
            // below.
            val user = factory.profileDataSource.getCachedUsers().await()
            // All three error flags start false and a missing phone becomes empty text, so the
            // form opens with no warnings.
            executor.dispatch(
                EditPersonStoreFactory.Message.NewState(
                    EditPersonStore.State.Ready(
                        name = user.firstName,
                        patronymic = user.middleName,
                        surname = user.lastName,
                        phone = user.phone.orEmpty(),
                        nameErrorVisible = false,
                        phoneErrorVisible = false,
                        surnameErrorVisible = false
                    )
                )
            )
        } catch (err: Throwable) {
            // Any failure, including a failed load, replaces the state with Error holding no form,
            // from which a Submit intent asks for a refresh.
            executor.dispatch(EditPersonStoreFactory.Message.NewState(EditPersonStore.State.Error(null, error = err)))
        }
    }
}

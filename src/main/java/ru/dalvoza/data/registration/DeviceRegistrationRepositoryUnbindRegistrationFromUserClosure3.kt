/*
 * Handles unbind errors after logging them at debug level. Not-found counts as done and sets the
 * bind flag. A missing client id completes without touching the flag. Any other error clears the
 * flag and is emitted again.
 */
package ru.dalvoza.data.registration

import android.util.Log
import io.reactivex.Completable
import ru.dalvoza.domain.NotFoundException

internal class DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure3(
    private val repository: DeviceRegistrationRepository
) : (Throwable) -> Completable {
    override fun invoke(t: Throwable): Completable = with(repository) {
        logger.log(Log.DEBUG, t, null)
        if (t is NotFoundException) {
            deviceRegistrationStorage.isUserRegistrationBind = true
            Completable.complete()
        } else if (t is DalvozaClientIdDoesNotExistException) {
            Completable.complete()
        } else {
            deviceRegistrationStorage.isUserRegistrationBind = false
            Completable.error(t)
        }
    }
}

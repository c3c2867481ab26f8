/*
 * Turns a resolvable platform error into a Completable by asking the UI-aware service for the
 * activity's result and mapping it to a resolved flag.
 */
package routing

import android.app.Activity
import errors.ErrorResolverDataSource
import io.reactivex.Completable
import ru.dalvoza.platform.location.errors.ResolvableError
import ru.dalvoza.platform.resolvables.errors.ResolvableApiError
import uiawareservice.UiAwareService

/**
 * Resolves platform errors on the screen: the resumed activity starts the error's resolution
 * (UiAwareResolvablesClient) and answers with the activity result code. Completes when the user
 * fixed the problem, fails with the error otherwise.
 */
class Navigator : UiAwareService<ResolvableError, Int, Boolean>(), ErrorResolverDataSource {

    override fun resolveError(error: ResolvableError): Completable {
        // Only errors that carry a resolution can be started on screen; any other error fails at
        // once, unchanged.
        if (error !is ResolvableApiError) {
            return Completable.error(error)
        }
        // request emits the Boolean from toResult; false fails with the same error, so callers see
        // which error stayed unresolved.
        return request(error).flatMapCompletable { resolved ->
            if (resolved) Completable.complete() else Completable.error(error)
        }
    }

    /**
     * Example: RESULT_OK (-1) maps to true; RESULT_CANCELED (0) or any other code maps to false.
     */
    override fun toResult(response: Int, request: ResolvableError): Boolean = response == Activity.RESULT_OK
}

/*
 * Contract for resolving a user-fixable platform error as a Completable.
 */
package errors

import io.reactivex.Completable
import ru.dalvoza.platform.location.errors.ResolvableError

/**
 * Resolves a platform error that the user can fix on screen (a settings dialog): completes once
 * it is fixed, fails when it is not.
 */
interface ErrorResolverDataSource {
    fun resolveError(error: ResolvableError): Completable
}

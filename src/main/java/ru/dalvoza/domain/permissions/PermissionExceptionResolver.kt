/*
 * Base for resolvers that handle one exception type. resolve checks the error against
 * permissionClass and passes a match, cast to that type, to resolvePermission. Any other error is
 * returned unchanged as Completable.error.
 */
package ru.dalvoza.domain.permissions

import ru.dalvoza.location.errors.ErrorResolver
import io.reactivex.Completable

abstract class PermissionExceptionResolver<PermissionType : Throwable>(
    private val permissionClass: Class<PermissionType>
) : ErrorResolver {

    final override fun resolve(e: Throwable): Completable =
        if (permissionClass.isInstance(e)) resolvePermission(permissionClass.cast(e)!!) else Completable.error(e)

    abstract fun resolvePermission(e: PermissionType): Completable
}

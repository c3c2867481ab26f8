/*
 * A Dagger factory singleton returning a new PermissionSuppressions on each get call.
 */
package app.permission

import dagger.internal.Factory

object SuppressionProvider : Factory<PermissionSuppressions> {
    override fun get(): PermissionSuppressions = PermissionSuppressions()
}

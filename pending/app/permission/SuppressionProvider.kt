package app.permission

import vh.c_2

/**
 * Each get call returns a new PermissionSuppressions instance, not a shared one.
 */
object SuppressionProvider : c_2<Any> {
    override fun get(): Any = PermissionSuppressions()
}

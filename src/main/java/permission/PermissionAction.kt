/*
 * Covers the actions of a permission flow: checking permissions, showing a denial alert, resolving
 * a never-ask-again state, dismissal, and requesting one or several permissions. Both request
 * kinds expose a permissions list, so a consumer can handle them the same way.
 */
package permission

sealed class PermissionAction {

    data class CheckPermissions(
            val permissions: List<String>
    ): PermissionAction()

    data class ShowPermissionDeniedAlert(
            val permission: String,
            val message: String
    ): PermissionAction()

    data class ResolveNeverAskAgain(
            val permission: String,
            val text: String
    ): PermissionAction()

    object Dismissed: PermissionAction()

    sealed class PermissionRequest2: PermissionAction() {

        abstract val permissions: List<String>

        data class MultiplePermissionRequest(
                override val permissions: List<String>
        ): PermissionRequest2() {

            override fun toString(): String = "MultiplePermissionRequestNew(permissions=$permissions)"
        }

        data class SinglePermissionRequest(
                private val permission: String
        ): PermissionRequest2() {

            /**
             * Built once at construction, so a single request always yields a one-element list.
             */
            override val permissions: List<String> = listOf(permission)
        }
    }
}

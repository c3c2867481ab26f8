/*
 * Pairs a permission result code with whether the rationale should be shown.
 */
package permission

data class GrantResult(
        val result: Int,
        val shouldShowPermissionRationale: Boolean
)

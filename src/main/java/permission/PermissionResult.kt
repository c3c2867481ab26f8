/*
 * Covers permission outcomes: no result, raw per-permission grant lists from a check or an ask,
 * and collapsed granted or denied verdicts for each. The list-carrying classes compare and hash by
 * their results alone, but the type check keeps a check and an ask with equal lists unequal.
 */
package permission

sealed class PermissionResult {

    object NoResult: PermissionResult()

    class CheckPermissionResult(results: ArrayList<GrantResult>) : PermissionResult() {

        /**
         * A read-only view of the passed ArrayList, not a copy, so later changes to that list show
         * through here.
         */
        val results: List<GrantResult> = results

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckPermissionResult) return false
            return results == other.results
        }

        override fun hashCode(): Int = results.hashCode()

        override fun toString(): String = "CheckPermission(results=$results)"
    }

    sealed class CheckResult : PermissionResult() {

        object CheckGranted: CheckResult()

        object CheckDenied: CheckResult()
    }

    class AskPermissionResult(results: ArrayList<GrantResult>) : PermissionResult() {

        val results: List<GrantResult> = results

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AskPermissionResult) return false
            return results == other.results
        }

        override fun hashCode(): Int = results.hashCode()

        override fun toString(): String = "AskPermission(results=$results)"
    }

    sealed class AskResult : PermissionResult() {

        object AskGranted: AskResult()

        object AskDenied: AskResult()
    }
}

package app.push

/**
 * Tells why a screen was opened: no stated reason, a deeplink, or a push.
 */
sealed class ScreenOpenReason {
    object UnspecifiedReason: ScreenOpenReason()
    object DeeplinkReason: ScreenOpenReason()

    class PushReason(val id: String? = null): ScreenOpenReason() {

        /**
         * Two PushReasons are equal when their ids match, so two with null ids are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushReason) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            // A null id hashes to 0, in line with equals.
            return id?.hashCode() ?: 0
        }

        override fun toString(): String = "Push(id=$id)"
    }
}

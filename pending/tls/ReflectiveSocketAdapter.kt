package tls

/** Socket adapter bound to the given SSL socket class. */
internal class ReflectiveSocketAdapter(sslSocketClass: Class<*>) : ClassBasedSocketAdapter(sslSocketClass) {

    companion object {
        /**
         * Zero sets no minimum API level.
         */
        const val MIN_API_LEVEL = 0
    }
}

package app.navigation2

/**
 * Process-wide slot for the current FlowComponent; it stays null until something assigns it.
 */
object ComponentHolder {
    @JvmField
    @Volatile
    var component: FlowComponent? = null
}

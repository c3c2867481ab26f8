package app.activityresult

/**
 * An `interface` that owns an [ActivityResultRegistry].
 */
interface ActivityResultRegistryOwner {

    /**
     * @return The [ActivityResultRegistry] owned by this class.
     */
    val activityResultRegistry: ActivityResultRegistry
}

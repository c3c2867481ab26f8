package app.activityresult

import androidx.activity.result.ActivityResultRegistry

/**
 * An `interface` that owns an [ActivityResultRegistry].
 */
interface ActivityResultRegistryOwner {

    /**
     * @return The [ActivityResultRegistry] owned by this class.
     */
    val activityResultRegistry: ActivityResultRegistry
}

/*
 * Bridges the error-resolution service to an activity: the base client passes each request here,
 * and this client launches the error's resolution intent sender with the request id as its request
 * code.
 */
package resolvables

import android.app.Activity
import ru.dalvoza.platform.location.errors.ResolvableError
import ru.dalvoza.platform.resolvables.errors.ResolvableApiError
import ru.dalvoza.uiaware.presentation.BaseUiAwareServiceClient
import routing.Navigator
import store.SharedStore

/**
 * Starts the resolution of a platform error from the activity; the activity hands the result code
 * back from onActivityResult.
 */
class UiAwareResolvablesClient(
    service: Navigator,
    componentIdStorage: SharedStore,
    private val activity: Activity
) : BaseUiAwareServiceClient<ResolvableError, Int>(service, componentIdStorage) {

    override fun sendRequest(requestId: Int, localRequestId: Int, request: ResolvableError) {
        // The cast throws for any other ResolvableError; Navigator requests only
        // ResolvableApiError instances, returning early for the rest.
        val resolution = (request as ResolvableApiError).resolution
        // No fill-in intent and zero flags; requestId is the code onActivityResult comes back
        // with.
        activity.startIntentSenderForResult(resolution.intentSender, requestId, null, 0, 0, 0)
    }
}

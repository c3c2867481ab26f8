/*
 * Declares the two callbacks that a push service implementation delivers into.
 */
package pushapi

/** What the push service hands the app: a new token to save and the data of a received push. */
interface PushActions {
    fun savePushToken(pushToken: String)

    fun handlePushData(pushData: Map<String, String>)
}

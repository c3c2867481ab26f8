/*
 * Translates typed analytics events into a name plus a Bundle and forwards them to EventTracker2.
 * The translation runs on the thread that calls track, and only the tracker call is queued; the
 * default single-thread executor runs those calls one at a time, in the order they were submitted.
 * Events that rawEvent does not recognise are dropped before anything is queued.
 */
package rawtracking

import analytics.EventTracker2
import android.os.Bundle
import app.analytics.events.AddToCartEvent
import app.analytics.events.AnalyticsEvent
import app.analytics.events.AuthRequestCodeEvent
import app.analytics.events.CampaignDetails
import app.analytics.events.DalvozaCampaignDetails
import app.analytics.events.DalvozaViewItem
import app.analytics.events.PaymentFailure
import app.analytics.events.PaymentStart
import app.analytics.events.ScreenView
import app.analytics.events.SelectItem
import app.analytics.events.SelectSize
import app.analytics.events.UserAuthSendCodeEvent
import app.analytics.events.UserAuthShowCaptchaEvent
import app.analytics.events.UserAuthSuccessCaptchaEvent
import app.analytics.events.UserAuthSuccessEvent
import app.analytics.events.UserAuthSuccessLoginEvent
import app.analytics.events.UserAuthValidateSmsCodeFailed
import app.analytics.events.UserAuthValidateSmsCodeSuccess
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsEventName

/**
 * Hands the app's analytics events to the raw trackers (named events with a parameter bundle) on a
 * thread of its own, in the order they are tracked. The settings events (user id, client id,
 * tracking switch) are not raw events: the settings tracker takes them.
 */
class AsyncAnalyticsEventsLogger(
    private val tracker: EventTracker2,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) : EventTracker {

    /**
     * The Bundle is complete before it is submitted and is not touched afterwards, so the
     * executor's thread reads a finished bundle.
     */
    override fun track(event: AnalyticsEvent) {
        val (name, parameters) = rawEvent(event) ?: return
        // A caller that passes its own executor decides the ordering; with several threads, events
        // may reach the tracker out of order.
        executor.execute { tracker.trackEvent(parameters, name) }
    }

    companion object {
        /** The event's name and parameters, or null for an event that is no raw event. */
        fun rawEvent(event: AnalyticsEvent): Pair<String, Bundle>? {
            val parameters = Bundle()
            // Added for every event before the type switch, so even events with no other
            // parameters, such as userAuthSuccess, carry view when it is set. The bundle is thrown
            // away if the event turns out to be unmapped.
            event.view?.let { parameters.putString("view", it.name.lowercase()) }
            val name = when (event) {
                is ScreenView -> {
                    // Enum names are sent through Kotlin's locale-independent lowercase(), so a
                    // constant named MAIN_PAGE would be sent as main_page.
                    parameters.putString("screen_name", event.screenName.name.lowercase())
                    // Nullable fields are put only when present, so a missing value becomes an
                    // absent key rather than a null entry.
                    event.reason?.let { parameters.putString("reason", it.name.lowercase()) }
                    event.itemId?.let { parameters.putString("item_id", it) }
                    event.itemType?.let { parameters.putString("item_type", it.name.lowercase()) }
                    AnalyticsEventName.SCREEN_VIEW.eventName
                }
                is AddToCartEvent -> {
                    // value is sent as a double here and in both payment events, so the tracker
                    // always sees one numeric type under that key.
                    parameters.putDouble("value", event.price)
                    parameters.putString("item_id", event.item.id)
                    parameters.putString("item_name", event.item.name)
                    parameters.putInt("quantity", event.item.quantity)
                    "add_to_cart"
                }
                is SelectSize -> {
                    parameters.putString("item_id", event.cartItemDetails.id)
                    event.cartItemDetails.size?.let { parameters.putString("size", it) }
                    "select_size"
                }
                is SelectItem -> {
                    parameters.putString("item_id", event.selectedItemId)
                    parameters.putString("item_name", event.selectedItemName)
                    parameters.putString("item_type", event.selectedItemType.name.lowercase())
                    parameters.putString("item_list_name", event.itemListName.name.lowercase())
                    "select_item"
                }
                is DalvozaViewItem -> {
                    parameters.putString("item_id", event.id)
                    parameters.putString("item_type", event.type.name.lowercase())
                    "view_item"
                }
                is PaymentStart -> {
                    parameters.putString("order_id", event.orderId)
                    parameters.putDouble("value", event.amount)
                    "payment_start"
                }
                is PaymentFailure -> {
                    parameters.putString("order_id", event.orderId)
                    parameters.putDouble("value", event.amount)
                    "payment_failure"
                }
                is CampaignDetails -> {
                    // Each null among these eight values is skipped. For example, source push with
                    // all seven others null yields only source=push, then campaign_source, plus
                    // view if it is set.
                    listOf(
                        "source" to event.source, "medium" to event.medium, "campaign" to event.campaign,
                        "term" to event.term, "content" to event.content, "cp1" to event.cp1,
                        "aclid" to event.adNetworkClickId, "deeplink_url" to event.deeplinkUrl
                    ).forEach { (key, value) -> value?.let { parameters.putString(key, it) } }
                    // Written after the nullable fields, so this key is present whatever they
                    // held.
                    parameters.putString("campaign_source", event.campaignSource.name.lowercase())
                    "campaign_details"
                }
                is DalvozaCampaignDetails -> {
                    parameters.putString("url", event.url)
                    // Params are copied as they are after url, so a params key named url replaces
                    // it, while push_id and campaign_source, written afterwards, win over params
                    // keys of the same names.
                    event.params.forEach { (key, value) -> parameters.putString(key, value) }
                    event.pushId?.let { parameters.putString("push_id", it) }
                    // Both campaign types share the event name campaign_details, so only their
                    // keys tell them apart.
                    parameters.putString("campaign_source", event.campaignSource.name.lowercase())
                    "campaign_details"
                }
                // The sign-in's steps: AppMetrica takes the events whose name begins with "userAuth".
                is AuthRequestCodeEvent -> {
                    parameters.putBoolean("is_first_code_request", event.isFirstCodeRequest)
                    "userAuthRequestCode"
                }
                is UserAuthSuccessEvent -> "userAuthSuccess"
                is UserAuthSuccessLoginEvent -> "userAuthSuccessLogin"
                is UserAuthShowCaptchaEvent -> "userAuthShowCaptcha"
                is UserAuthSuccessCaptchaEvent -> {
                    parameters.putBoolean("is_automatic", event.isAutomatic)
                    "userAuthSuccessCaptcha"
                }
                is UserAuthSendCodeEvent -> {
                    parameters.putBoolean("is_first_code_send", event.isFirstCodeSend)
                    "userAuthSendCode"
                }
                is UserAuthValidateSmsCodeSuccess -> "userAuthValidateSmsCodeSuccess"
                is UserAuthValidateSmsCodeFailed -> "userAuthValidateSmsCodeFailed"
                else -> return null
            }
            // Reached only for mapped events, since the else branch returns null from rawEvent
            // itself.
            return name to parameters
        }
    }
}

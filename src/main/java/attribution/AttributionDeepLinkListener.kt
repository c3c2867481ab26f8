/*
 * Passes a deep link that AppsFlyer reports as found to the navigation notificator. Every other
 * result, and any found result with no link value, is dropped.
 */
package attribution

import android.net.Uri
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

/** A deep link that the attribution (AppsFlyer) found opens through the app's deep link handling. */
class AttributionDeepLinkListener(private val notificator: NavigationNotificator) : DeepLinkListener {

    override fun onDeepLinking(result: DeepLinkResult) {
        if (result.status != DeepLinkResult.Status.FOUND) return
        // A found result can still have a null deep link or a null value; either one ends the call
        // without navigating.
        val link = result.deepLink?.deepLinkValue ?: return
        notificator.handleDeepLink(Uri.parse(link), null)
    }
}

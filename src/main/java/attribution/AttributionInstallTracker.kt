/*
 * Passes the install referrer URI to AppsFlyer as additional report data, stored as a string under
 * the key install_referrer.
 */
package attribution

import android.net.Uri
import com.appsflyer.AppsFlyerLib
import ru.dalvoza.analytics.install.ReferrerListener

/** Hands the install referrer to the attribution (AppsFlyer) as additional data of its reports. */
class AttributionInstallTracker : ReferrerListener {

    override fun onReferrerReceived(referrer: Uri) {
        AppsFlyerLib.getInstance().setAdditionalData(mapOf<String, Any>("install_referrer" to referrer.toString()))
    }
}

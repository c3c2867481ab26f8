/*
 * Turns the Bundle into a map and logs it on the AppsFlyer singleton with the context from
 * AppComponent's holder, so that component must exist before the first event.
 */
package ru.dalvoza.analytics

import analytics.EventTracker2
import android.os.Bundle
import app.di2.AppComponent
import com.appsflyer.AppsFlyerLib
import util.bundle.toMap

/** Sends each raw analytics event to AppsFlyer under its name, the bundle as its values. */
class AppsFlyerEventLoggerImpl : EventTracker2 {

    override fun trackEvent(eventParameters: Bundle, eventName: String) {
        AppsFlyerLib.getInstance().logEvent(AppComponent.Holder.instance.context(), eventName, eventParameters.toMap())
    }
}

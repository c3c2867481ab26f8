package app.port

import crashreport.CrashReporter
import platform.PlatformServices

/**
 * The platform services with the crash reporter of the device's platform, which the app sets as
 * the global one.
 */
interface NotificationPort : PlatformServices {
    override val crashReporter: CrashReporter

    /** The platform's services, which the analytics' install referrer sender reads the referrer from. */
    fun installReferrerProvider(): platformservices.PlatformServicesProvider
}

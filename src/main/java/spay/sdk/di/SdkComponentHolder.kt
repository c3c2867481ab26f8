/*
 * Reads the component from SPaySdkApp.instance on every access, so it is never cached here.
 */
package spay.sdk.di

import app.di3.SdkComponent
import spay.sdk.SPaySdkApp

/**
 * The component of the initialized SDK that its screens inject themselves from; null until
 * [SPaySdkApp.initialize] succeeds.
 */
internal object SdkComponentHolder {
    val component: SdkComponent?
        get() = SPaySdkApp.instance.components
}

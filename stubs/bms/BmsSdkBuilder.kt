package bms

import android.content.Context
import config.BmsSettings

/**
 * Stands for the Bms SDK's builder (the SDK is not served on Maven Central; a plain stand-in, not rebuilt): it keeps
 * the context, settings, network plugin and init listener it is given, and [create] starts nothing.
 */
class BmsSdkBuilder(val context: Context, val settings: BmsSettings, val dependencies: Any) {
    var initListener: Any? = null
        private set

    fun setInitListener(listener: Any): BmsSdkBuilder = apply { initListener = listener }

    fun create(): BmsSdkBuilder = this
}

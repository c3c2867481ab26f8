/*
 * Builds the SDK at construction from context, settings and plugin, registering this instance as
 * the init listener before create() runs.
 */
package app.di3

import android.content.Context
import bms.BmsSdkBuilder
import config.BmsSettings

/**
 * Helper для первоначальной конфигурции SDK.
 */
class SdkInitializer(
    context: Context,
    settings: BmsSettings,
    dependencies: NetworkPlugin
) {
    val sdk: BmsSdkBuilder = BmsSdkBuilder(context, settings, dependencies)
        .setInitListener(this)
        .create()
}

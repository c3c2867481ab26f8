/*
 * Builds one FlexibleInAppUpdater per context and fetches each dependency from its provider at
 * creation time.
 */
package ru.dalvoza

import android.content.Context

class FlexibleInAppUpdaterFactoryImpl(
        private val delegateFactory: InAppUpdaterDependencies
) : FlexibleInAppUpdater.Factory {

    override fun create(context: Context): FlexibleInAppUpdater {
        // run makes the holder's providers readable by name, and get is called again on every
        // create.
        return delegateFactory.run {
            FlexibleInAppUpdater(
                    inAppUpdater = inAppUpdater.get(),
                    schedulers = schedulers.get(),

                    context = context,
                    appInfo = appInfo.get()
            )
        }
    }

}

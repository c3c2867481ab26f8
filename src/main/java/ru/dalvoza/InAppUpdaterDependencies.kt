/*
 * Holds Provider handles for the updater's dependencies, so no instance is obtained until get is
 * called.
 */
package ru.dalvoza

import appinfo.ApplicationInfo
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.platform.inappupdate.InAppUpdater

class InAppUpdaterDependencies(
        val inAppUpdater: Provider<InAppUpdater>,
        val schedulers: Provider<RxSchedulers>,
        val appInfo: Provider<ApplicationInfo>
)

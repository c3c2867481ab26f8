/*
 * Dagger factory whose get() builds a new FirebaseRemoteConfigProvider on every call, each time
 * taking a fresh ApplicationInfo from the injected provider.
 */
package ru.dalvoza.platform.gms.remoteconfig

import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider

class FirebaseRemoteConfigProviderFactory(applicationInfo: Provider<ApplicationInfo>) :
    Factory<FirebaseRemoteConfigProvider> {

    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfo

    override fun get(): FirebaseRemoteConfigProvider {
        val applicationInfo = applicationInfoProvider.get()
        return FirebaseRemoteConfigProvider(applicationInfo)
    }

}

/*
 * Lists the core objects a component must supply; implementations decide how each one is made or
 * shared.
 */
package core

import crashreport.CrashReporter
import deviceregistration.DeviceRegistrationDependencies
import images.ImageLoader
import ru.dalvoza.platform.inappupdate.InAppUpdater
import yq.PushTokenSource

/**
 * The core half of what the domain component hands out (DomainComponent extends it): the crash
 * reporter, the platform push token source, images, in-app updates and device registration.
 */
interface CoreDependencies {
    /**
     * Hands out the CrashReporter.
     */
    fun provideLocationCache(): CrashReporter

    /**
     * Hands out the PushTokenSource.
     */
    fun provideCrashReporter(): PushTokenSource

    fun provideImageLoader(): ImageLoader

    fun provideInAppUpdater(): InAppUpdater

    /**
     * Hands out the DeviceRegistrationDependencies.
     */
    fun provideFeatureFlags(): DeviceRegistrationDependencies
}

/*
 * A Dagger Factory for the image loader. It resolves the context, the build info and the crash
 * reporter, and wires the loader's error callback to the reporter only in non-debug builds.
 */
package app.factory

import android.content.Context
import appinfo.ApplicationInfo
import crashreport.CrashReporter
import dagger.internal.Factory
import images.ImageLoader
import javax.inject.Provider

/**
 * Builds the loader of push pictures: a picture that is skipped after its retries is reported to
 * the crash reporter (only in release builds; a debug build just drops it).
 */
class EnvironmentFactory(
    private val contextProvider: Provider<Context>,
    private val applicationInfoProvider: Provider<ApplicationInfo>,
    private val crashReporterProvider: Provider<CrashReporter>
) : Factory<ImageLoader> {

    /**
     * Each call builds a new loader. The build info and the reporter are taken once here and
     * captured by the callback.
     */
    override fun get(): ImageLoader {
        val applicationInfo = applicationInfoProvider.get()
        val crashReporter = crashReporterProvider.get()
        // The callback runs for each failed image and checks isDebug at that moment, so a debug
        // build records nothing.
        return ImageLoader(contextProvider.get()) { error ->
            if (!applicationInfo.isDebug()) crashReporter.recordException(error)
        }
    }
}

/*
 * Dagger factory that builds a new DistanceFormatter on every get call, taking the Context from
 * the injected provider each time.
 */
package app.geo

import android.content.Context
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class DistanceFormatterProvider(
        private val contextProvider: g_2<Context>,
) : c_2<DistanceFormatter> {
    override fun get(): DistanceFormatter {
        return DistanceFormatter(contextProvider.get())
    }
}

package app.geo

import android.content.Context
import vh.c_2
import vh.g_2

class DistanceFormatterProvider(
        private val contextProvider: g_2<Context>,
) : c_2<DistanceFormatter> {
    /**
     * Builds a new formatter on each call from the current Context.
     */
    override fun get(): DistanceFormatter {
        return DistanceFormatter(contextProvider.get())
    }
}

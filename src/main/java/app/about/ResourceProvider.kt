/*
 * Wraps an Android Context so the about presenter can reach it.
 */
package app.about

import android.content.Context

class ResourceProvider(val context: Context)

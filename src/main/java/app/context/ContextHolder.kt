/*
 * Holds an Android Context so it can be passed as a dependency.
 */
package app.context

import android.content.Context

class ContextHolder(val context: Context)

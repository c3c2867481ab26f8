/*
 * Holds a Context under an internal type, kept separate from AppContextHolder.
 */
package app.di3

import android.content.Context

internal class SdkContextHolder(
  internal val context: Context
)

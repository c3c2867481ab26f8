/*
 * Wraps an Android Context so it can be injected as its own type.
 */
package app.di3

import android.content.Context

public class AppContextHolder(
  public val context: Context
)

/*
 * Applies the current theme's style with force on, so its attributes replace ones the context
 * already set.
 */
package ru.dalvoza.customer.presentation

import android.content.Context
import app.theme.ThemeHolder

/** Applies the theme the user chose (ThemeHolder's current one) over this context's theme. */
fun Context.applyUserTheme() {
    theme.applyStyle(ThemeHolder.getCurrentThemeInfo(this).appTheme, true)
}

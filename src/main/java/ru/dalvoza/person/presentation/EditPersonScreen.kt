/*
 * Provides string lookups through StringResourceProvider, with getString forwarding straight to
 * getString2, and holds a MoneyFormatter as phoneFormatter.
 */
package ru.dalvoza.person.presentation

import android.content.Context
import androidx.annotation.StringRes
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.StringResourceProvider

class EditPersonScreen(context: Context) : StringResourceProvider(context) {
    val phoneFormatter = MoneyFormatter()

    fun getString(@StringRes id: Int): String = getString2(id)
}

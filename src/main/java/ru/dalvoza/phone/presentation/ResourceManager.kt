/*
 * Exposes the Context and the StringResourceProvider strings, plus one MoneyFormatter made per
 * manager.
 */
package ru.dalvoza.phone.presentation

import android.content.Context
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager(
    val context: Context
): StringResourceProvider(context) {

    val phoneFormatter = MoneyFormatter()
}

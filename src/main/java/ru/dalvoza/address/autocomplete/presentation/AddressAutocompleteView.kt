/*
 * String resource provider over an Android Context, passed to the autocomplete view model.
 */
package ru.dalvoza.address.autocomplete.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

internal class AddressAutocompleteView(context: Context) : StringResourceProvider(context)

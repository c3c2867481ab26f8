/*
 * Composable title for the top app bar that shows the current text of the fragment's titleState,
 * read on each composition.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ActionBarTitle(private val fragment: OrderDetailsFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(fragment.titleState.value)
    }
}

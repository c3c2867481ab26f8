/*
 * Supplies the leading emoji for one date row: the date's own emoji when it is set, otherwise a
 * default string resource.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalvoza.syrinix.main.presentation.ImportantDateViewModel as ImportantDate
import ru.pridano.customer.R

internal class ReadyStateReadyStateClosure1x2x2x1(
    private val date: ImportantDate
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val emoji = date.emoji
        // Dates without an own emoji show the default one
        val text = if (emoji.isEmpty()) stringResource(R.string.important_dates_own_date_emoji) else emoji
        Text(text = text)
    }
}

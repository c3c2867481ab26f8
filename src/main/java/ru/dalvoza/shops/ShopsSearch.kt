/*
 * Draws the shops search header: a full-width search field over an animated block whose visibility
 * follows noShopsNoticeVisible. No query state is kept here. The field shows only the query passed
 * in, so the caller must feed each onQueryChanged value back, or typed text will not appear.
 */
@file:JvmName("ShopsSearchViewKt")

package ru.dalvoza.shops

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dalvoza.design.search.QaSearchFieldText
import ru.pridano.customer.R

@Composable
fun ShopsSearch(
    modifier: Modifier = Modifier,
    query: String,
    noShopsNoticeVisible: Boolean,
    onQueryChanged: (String) -> Unit
) {
    // Centres the children horizontally inside the modifier the caller supplies.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QaSearchFieldText(
            value = query,
            placeholderText = stringResource(R.string.shops_search_by_shop),
            onValueChange = onQueryChanged,
            onCancelClick = {},
            modifier = Modifier.fillMaxWidth(),
        )

        AnimatedVisibility(
            visible = noShopsNoticeVisible
        ) {
        }
    }
}

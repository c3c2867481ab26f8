/*
 * Renders the screen for the empty state: a centred calendar icon, a title and a description from
 * string resources, then the sample date types carried by ScreenState.Empty. Each sample is drawn
 * by DateTypeView as a table row with its emoji on the left, and tapping a row calls that sample's
 * own onClick.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.syrinix.main.presentation.DateTypeViewModel
import ru.dalvoza.syrinix.main.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseTableRow

/**
 * Maps one DateTypeViewModel onto BaseTableRow. The unnamed arguments bind by position to the
 * parameters between title and leftEmoji and before onClick, so reordering BaseTableRow's
 * parameters would silently rebind them.
 */
@Composable
internal fun DateTypeView(
    modifier: Modifier = Modifier,
    dateType: DateTypeViewModel,
) {
    BaseTableRow(
        modifier = modifier,
        title = dateType.title,
        null,
        LocalNewColors.current.color8,
        true,
        false,
        null,
        leftEmoji = {
            Text(dateType.emoji)
        },
        null,
        onClick = dateType.onClick
    )
}

@Composable
fun EmptyState(state: ScreenState.Empty) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Only this column is centred in the full-size Box, so the header and the sample list move
        // together as one block.
        Column(
            modifier = Modifier.align(Alignment.Center),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With contentDescription set to null, accessibility services treat the icon as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_calendar),
                    modifier = Modifier.size(72.dp),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    stringResource(R.string.important_dates_empty_title),
                    color = LocalNewColors.current.color12,
                    style = LocalNewTypography.current.title3SemiBold
                )
                Spacer(modifier = Modifier.height(8.dp))
                // TextAlign.Center centres each wrapped line of the description. The title has no
                // such setting and is centred only as a whole by the column's alignment.
                Text(
                    stringResource(R.string.important_dates_empty_description),
                    color = LocalNewColors.current.color13,
                    style = LocalNewTypography.current.body2,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                // An empty sampleDates list draws only the header. Otherwise every row, including
                // the last, is followed by an 8dp gap, so three samples add three gaps.
                state.sampleDates.forEach { dateType ->
                    DateTypeView(
                        modifier = Modifier.fillMaxWidth(),
                        dateType = dateType
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

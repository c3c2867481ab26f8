/*
 * Shows the form for creating an important date, with a top bar and back button above a body that
 * depends on ScreenState. The body is a loading indicator, an error view with retry, or the ready
 * form. All field states, errors, flags and callbacks are read from ScreenState. While
 * state.isDateDialog is true, a dimmed overlay with a date spinner sits above the form. A picked
 * date is written into the date field's state as dd.MM.yyyy text.
 */
package ru.dalvoza.syrinix.create.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.syrinix.create.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BaseTableRow
import ru.pridano.design.compose.designsystem.BaseTextFieldWithState
import ru.pridano.design.compose.designsystem.ShowDateSpinner

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateImportantDateTypeScreen(
    onCloseClick: () -> Unit,
    state: ScreenState,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNewColors.current.color5)
    ) {
        QaTopAppBar(
            title = { Text(text = stringResource(R.string.important_dates_title_create)) },
            navigationIcon = { QaBackButton { onCloseClick() } },
        )
        // Only the body under the top bar switches with the state. The error body hands its retry
        // to state.onRetryClick.
        when(state) {
            is ScreenState.Loading -> QaLoadingScreenState()
            is ScreenState.Ready -> ReadyState(state)
            is ScreenState.Error -> QaErrorScreenState(
                throwable = state.error,
                onRetryClick = state.onRetryClick,
            )
        }
    }
}

@Composable
private fun ReadyState(state: ScreenState.Ready) {
    // The outer Box stacks the form and the picker overlay. The form's zIndex of 0 and the
    // overlay's zIndex of 1 keep the overlay drawn on top.
    Box(modifier = Modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .zIndex(0f)
        ) {
            Column() {
                // The row shows the chosen type's name, with its icon text in the emoji slot and a
                // check mark as the trailing action. Its click handler is empty.
                BaseTableRow(
                    title = state.dateType.name,
                    description = null,
                    color = LocalNewColors.current.color6,
                    enabled = true,
                    isShadow = false,
                    leftIcon = null,
                    leftEmoji = {
                        Text(text = state.dateType.icon)
                    },
                    actionComponent = { IconCheck() },
                ) {
                }
                // The event name field and its error from state.errorEvent appear only when the
                // date type's id is an empty string.
                if (state.dateType.id.isEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    BaseTextFieldWithState(
                        stringFieldState = state.textFieldEventState,
                        label = stringResource(R.string.important_dates_event_name),
                        error = state.errorEvent
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                BaseTextFieldWithState(
                    stringFieldState = state.textFieldPersonState,
                    label = stringResource(R.string.important_dates_people_name),
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The date field receives state.showDateDialog, but the overlay below is
                // controlled by a different member, state.isDateDialog.
                BaseTextFieldWithState(
                    stringFieldState = state.textFieldDateState,
                    label = stringResource(R.string.important_dates_date),
                    placeholder = stringResource(R.string.important_dates_date_placeholder),
                    error = state.errorDate,
                    showDateDialog = state.showDateDialog
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The button only forwards the click to state.onImportantDateCreateClick. Any
                // validation results reach the form through errorEvent and errorDate.
                BaseButton(
                    style = BaseButtonStyle.FilledStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = { state.onImportantDateCreateClick() },
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.important_dates_create),
                )
            }
        }
        // Choosing a date here only updates the text field. Nothing in this file clears
        // isDateDialog, so the overlay stays until the state changes it.
        if (state.isDateDialog) {
            ShowDatePicker(state)
        }
    }

}

@Composable
fun ShowDatePicker(state: ScreenState.Ready) {
    // The overlay covers the whole screen with color8 at half opacity. Its click handler does
    // nothing and has no ripple, so taps never reach the form underneath.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = LocalNewColors.current.color8.copy(alpha = 0.5f))
        .clickable(
            interactionSource = remember {
                // remember keeps the same interaction source across recompositions, so a new one
                // is not created on each redraw.
                MutableInteractionSource()
            },
            indication = null
        ) {
            // Consumes clicks so the content underneath stays untouched
        }
        .zIndex(1f)
    ) {
        Box(modifier = Modifier.align(alignment = Alignment.Center)) {
            ShowDateSpinner { date ->
                val currentLocale = LocalDate.of(date.year, date.monthValue, date.dayOfMonth)
                // A new formatter is built on every pick. The pattern gives two-digit day and
                // month and a four-digit year, separated by dots.
                val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                val selectedDate = formatter.format(currentLocale)
                state.textFieldDateState.updateText(selectedDate)
            }
        }
    }
}

/** The mark beside the chosen date type. */
@Composable
private fun IconCheck() {
    // A 24dp check icon tinted with the Primary color. It has no content description, so
    // accessibility services skip it.
    Icon(
        painter = painterResource(R.drawable.ic_check),
        contentDescription = null,
        tint = LocalNewColors.current.Primary,
        modifier = Modifier.size(24.dp),
    )
}

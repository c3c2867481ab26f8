/*
 * Renders StateWithToolbarState<ScreenState> as a full-screen column. The wrapper supplies the top
 * bar's title and back action, and a body below it switches on the inner ScreenState. Loading and
 * Error use the shared design-system screens. Ready shows a scrolling form whose field states,
 * errors and click handlers all come from the state, so the composable holds nothing beyond its
 * scroll position.
 */
package ru.dalvoza.person.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.person.presentation.ScreenState
import ru.dalvoza.person.presentation.StateWithToolbarState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseTextFieldWithState
import ru.pridano.design.compose.designsystem.BaseTopAppBar
import ru.pridano.design.compose.designsystem.attentionMessage

/**
 * The person form under its top bar: surname, name, patronymic and phone, each opened by a tap (the name
 * suggestions, the phone screen), the screen's note and the save button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditPersonScreen(state: StateWithToolbarState<ScreenState>) {
    // The background fills the whole screen behind every branch.
    Column(Modifier.fillMaxSize().background(LocalNewColors.current.backgroundPrimary)) {
        BaseTopAppBar(
            title = { Text(state.title) },
            navigationIcon = { QaBackButton(onClick = state.onBackPressed) },
        )
        // The bar above stays visible in every branch; only this body changes.
        when (val screen = state.state) {
            is ScreenState.Loading -> QaLoadingScreenState()
            is ScreenState.Error -> QaErrorScreenState(throwable = screen.error, onRetryClick = screen.onRetryClick)
            is ScreenState.Ready -> Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Drawn first, above all the fields.
                attentionMessage(screen.attentionMessage)
                // A null surname error is passed as an empty string. Taps go to onSurnameClick
                // through the showDateDialog parameter.
                BaseTextFieldWithState(
                    screen.surnameTextFieldState, stringResource(R.string.edit_profile_last_name),
                    error = screen.surnameError.orEmpty(), showDateDialog = screen.onSurnameClick,
                )
                // Same shape as the surname field, with the name's own error and click handler.
                BaseTextFieldWithState(
                    screen.nameTextFieldState, stringResource(R.string.edit_profile_first_name),
                    error = screen.nameError.orEmpty(), showDateDialog = screen.onNameClick,
                )
                // No error is passed for the patronymic, unlike the other three fields.
                BaseTextFieldWithState(
                    screen.patronymicTextFieldState, stringResource(R.string.edit_profile_middle_name),
                    showDateDialog = screen.onPatronymicClick,
                )
                // The phone field is wired to onPhoneClick, which leads to the phone screen rather
                // than to editing in place.
                BaseTextFieldWithState(
                    screen.phoneTextFieldState, stringResource(R.string.edit_phone_title),
                    error = screen.phoneError.orEmpty(), showDateDialog = screen.onPhoneClick,
                )
                // Positional arguments are text, click handler and modifier; no enabled flag is
                // passed.
                BaseButton(stringResource(R.string.edit_profile_save), screen.saveClick, Modifier.fillMaxWidth())
            }
        }
    }
}

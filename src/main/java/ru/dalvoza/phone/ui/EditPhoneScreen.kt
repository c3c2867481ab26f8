/*
 * Composes the phone selection screen from a phone ScreenState, with the back callback passed
 * separately. It shows loading, an error or a ready body. The ready body is a text field bound to
 * phoneTextFieldState above a lazy list of contacts. Choosing a contact hands it to
 * onSelectContact, and the state decides what happens next.
 */
package ru.dalvoza.phone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.phone.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTextFieldWithState
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * The phone screen: a field for a number or a contact's name and the matching contacts (a typed number comes
 * last as an entry of its own); a tap on an entry chooses it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditPhoneScreen(state: ScreenState, onBackPressed: () -> Unit) {
    // Full-size column, with the top bar kept above every branch.
    Column(Modifier.fillMaxSize().background(LocalNewColors.current.backgroundPrimary)) {
        BaseTopAppBar(
            title = ComposableSingletons.EditPhoneScreenKt.composableLambda,
            navigationIcon = { QaBackButton(onClick = onBackPressed) },
        )
        // The body switches on the state alone; nothing here is remembered between states.
        when (state) {
            is ScreenState.Loading -> QaLoadingScreenState()
            is ScreenState.Error -> QaErrorScreenState(throwable = state.error as Throwable, onRetryClick = state.onRetryClick)
            is ScreenState.Ready -> Column(Modifier.padding(16.dp)) {
                // Only the field state and a hint are passed: no error and no tap handler.
                BaseTextFieldWithState(state.phoneTextFieldState, stringResource(R.string.edit_phone_hint))
                // Lazy, so only the visible contacts are composed. It sits under the field inside
                // a non-scrolling Column.
                LazyColumn {
                    // clickable comes before padding, so the padded area also answers taps.
                    items(state.contacts) { contact ->
                        Column(Modifier.fillMaxWidth().clickable { state.onSelectContact(contact) }.padding(vertical = 10.dp)) {
                            // A contact with no name shows only its phone line.
                            contact.name?.let { Text(it, style = LocalNewTypography.current.body) }
                            // The phone is always shown, in the secondary text colour.
                            Text(contact.phone, style = LocalNewTypography.current.body, color = LocalNewColors.current.textSecondary)
                        }
                    }
                }
            }
        }
    }
}

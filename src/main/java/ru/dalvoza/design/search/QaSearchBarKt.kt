/*
 * Shows a top app bar whose title is a search text field and whose trailing area switches between
 * a cancel button and the caller's actions, depending on whether the field has focus. Focus is
 * kept in remembered local state, which the field's focus callback updates. The same callback also
 * passes each change on to the caller. Cancelling clears the text and then drops focus, which
 * flips the state back so the actions return.
 */
package ru.dalvoza.design.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.designsystem.AppBarButton
import ru.pridano.design.compose.designsystem.BaseTopAppBar
import ru.pridano.design.compose.designsystem.barcodeIcon
import ru.dalvoza.presentation.ui.QaIcons

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QaSearchBar(
    value: String,
    placeholderText: String,
    onValueChange: (String) -> Unit,
    onSearchAction: (String) -> Unit,
    onScanner: (() -> Unit)?,
    actions: (@Composable RowScope.() -> Unit)? = null,
    onSearchFocusChanged: (Boolean) -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // The two AnimatedVisibility blocks read this flag with opposite values, so the cancel button
    // belongs to the focused state and the actions belong to the unfocused one.
    var isSearchFieldFocused by remember {
        mutableStateOf(false)
    }
    BaseTopAppBar(
        title = {
            QaSearchFieldText(
                value = value,
                placeholderText = placeholderText,
                onValueChange = onValueChange,
                onSearchAction = onSearchAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // The caller hears each focus change in the same callback that updates the
                        // local flag, so the caller's view and this bar's view stay in step.
                        onSearchFocusChanged(it.isFocused)
                        isSearchFieldFocused = it.isFocused
                    },
                leadingIcon = {
                    if (onScanner != null) {
                        // When onScanner is null, the leading slot is still passed but draws
                        // nothing, so no barcode button appears.
                        IconButton(
                            onClick = onScanner,
                            content = {
                                Icon(
                                    imageVector = QaIcons.barcodeIcon(),
                                    contentDescription = null,
                                )
                            })
                    }
                })
        },
        actions = {
            AnimatedVisibility(visible = isSearchFieldFocused) {
                // Clearing focus fires onFocusChanged with false, which hides this button and
                // shows the actions again.
                AppBarButton(
                    text = stringResource(R.string.search_cancel),
                    onClick = {
                        onValueChange("")
                        focusManager.clearFocus()
                    },
                )
            }
            AnimatedVisibility(visible = !isSearchFieldFocused) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (actions != null) {
                        actions()
                    } else {
                        // With no actions supplied, HSpacer(16) keeps some space at the trailing
                        // edge.
                        HSpacer(16)
                    }
                }
            }
        },
    )
}

/*
 * Wraps Material3's OutlinedTextField as a controlled search input. The caller owns the text and
 * is told of every change, each press of the search key and each clear tap; the field keeps no
 * text state of its own.
 */
package ru.dalvoza.design.search

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * One-line search field: shows [placeholderText] while empty, reports each edit through
 * [onValueChange] and the keyboard's search key through [onSearchAction]; while it holds text, a
 * clear button empties it and calls [onCancelClick].
 */
@Composable
fun QaSearchFieldText(
    value: String,
    placeholderText: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onSearchAction: (String) -> Unit = {},
    onCancelClick: () -> Unit = {},
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // Only the passed value is shown, so typed text appears only once the caller feeds the new
    // value back. The search key sends the value of the latest composition.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = true,
        textStyle = LocalNewTypography.current.body1,
        placeholder = { Text(text = placeholderText, style = LocalNewTypography.current.body1) },
        leadingIcon = leadingIcon,
        trailingIcon = if (value.isEmpty()) null else {
            {
                // Composed only while the value is non-empty, so the button appears with the first
                // character. onValueChange("") is issued before onCancelClick, so the caller
                // receives the cleared text first.
                IconButton(onClick = {
                    onValueChange("")
                    onCancelClick()
                }) {
                    Icon(painter = painterResource(R.drawable.ic_search_clear), contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearchAction(value) }),
        shape = RoundedCornerShape(12.dp),
        colors = outlinedTextFieldColors(),
    )
}

/** The search field's colours: its text, border and placeholder in the app's palette. */
@Composable
internal fun outlinedTextFieldColors(): TextFieldColors {
    // Reading LocalNewColors needs a composition, which is why this helper is @Composable. Focused
    // and unfocused states share the text and placeholder colours and differ only in the border.
    val colors = LocalNewColors.current
    // Colours not set here keep Material3's defaults.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = colors.textPrimary,
        unfocusedTextColor = colors.textPrimary,
        focusedBorderColor = colors.Primary,
        unfocusedBorderColor = colors.border,
        focusedPlaceholderColor = colors.textSecondary,
        unfocusedPlaceholderColor = colors.textSecondary,
    )
}

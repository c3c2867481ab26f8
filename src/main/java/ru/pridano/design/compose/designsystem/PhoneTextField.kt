/*
 * Holds only the digits in local state and always shows them after a plus sign. Every edit is
 * reduced back to digits, and only a real change updates the state and reaches onNumberChanged.
 * The label, error and keyboard behaviour come straight from the parameters.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ru.dalvoza.domain.auth.PhoneNumber
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * A phone number field: it keeps the digits typed (eleven at most, the country code first),
 * hands each change on as a [PhoneNumber], shows [error] under the field and runs [onActionClick]
 * on the keyboard's done key. [country] is the country's name when one is chosen (none here).
 */
@Composable
fun PhoneTextField(
    onNumberChanged: (PhoneNumber) -> Unit,
    label: String,
    initialNumber: PhoneNumber,
    country: String?,
    error: String?,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so initialNumber is read only once. A later, different initialNumber
    // does not reset the field.
    var digits by remember { mutableStateOf(initialNumber.value) }
    OutlinedTextField(
        value = "+$digits",
        onValueChange = { text ->
            val typed = text.filter(Char::isDigit).take(11)
            if (typed != digits) {
                // Example: editing "+7912" into "+7 912 3" gives typed = "79123"; the plus, spaces
                // and any digit past the eleventh are dropped. An edit that changes no digit, such
                // as a typed space, never reaches onNumberChanged.
                digits = typed
                onNumberChanged(PhoneNumber(typed))
            }
        },
        modifier = modifier,
        label = { Text(country?.let { "$label ($it)" } ?: label) },
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        singleLine = true,
        textStyle = LocalNewTypography.current.body1,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onActionClick() }),
    )
}

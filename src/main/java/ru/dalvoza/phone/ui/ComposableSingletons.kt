/*
 * Keeps one composable lambda, created once inside a nested object, that shows the edit phone
 * title as text taken from string resources.
 */
package ru.dalvoza.phone.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R

object ComposableSingletons {

    object EditPhoneScreenKt {
        // Title text of the edit phone screen
        val composableLambda: @Composable () -> Unit = {
            Text(
                stringResource(R.string.edit_phone_title)
            )
        }
    }
}

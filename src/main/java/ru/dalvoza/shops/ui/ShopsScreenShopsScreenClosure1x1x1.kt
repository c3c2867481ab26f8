/*
 * Composable slot that shows, as Text, the title string resource of the ready state's
 * shopEntryReason.
 */
package ru.dalvoza.shops.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalvoza.shops.presentation.ShopsState

internal class ShopsScreenShopsScreenClosure1x1x1(private val state: ShopsState) 
{
    @Composable
    operator fun invoke()
    {
       // Any state other than Ready throws ClassCastException here.
       Text(stringResource((state as ShopsState.Ready).shopEntryReason.titleRes))
    }
}

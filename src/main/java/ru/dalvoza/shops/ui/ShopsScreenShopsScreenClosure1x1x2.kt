/*
 * Composable slot that draws a QaBackButton wired to the ready state's onBack; any other state
 * throws on the cast.
 */
package ru.dalvoza.shops.ui

import androidx.compose.runtime.Composable
import ru.dalvoza.shops.presentation.ShopsState
import ru.pridano.design.compose.QaBackButton

internal class ShopsScreenShopsScreenClosure1x1x2(private val state: ShopsState) 
{
    @Composable
    operator fun invoke()
    {
        QaBackButton(onClick = (state as ShopsState.Ready).onBack)
    }
}

/*
 * Lays out a full-size column on the theme's screen background: the top app bar with a back
 * button, then content chosen by the ScreenState type.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.syrinix.main.presentation.ScreenState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * The important dates screen: a top bar with the back button over the list's state (loading, the
 * suggested date types while there are no dates, the dates, or the error with its retry).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyriNixListScreen(models: ScreenState, onBackPressed: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNewColors.current.screenBackground)
    ) {
        // The bar stays in every state, so back works while loading or after an error.
        BaseTopAppBar(
            title = { Text(text = stringResource(R.string.important_dates_title)) },
            navigationIcon = { QaBackButton(onClick = onBackPressed) },
        )
        // Empty and Ready get the whole state object; the error view gets the throwable and the
        // state's own retry callback.
        when (models) {
            is ScreenState.Loading -> QaLoadingScreenState()
            is ScreenState.Empty -> EmptyState(models)
            is ScreenState.Ready -> ReadyState(models)
            is ScreenState.Error -> QaErrorScreenState(throwable = models.error, onRetryClick = models.onRetryClick)
        }
    }
}

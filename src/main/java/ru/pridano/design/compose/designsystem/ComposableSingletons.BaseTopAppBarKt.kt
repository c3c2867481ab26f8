/*
 * Provides shared empty slot lambdas for a top app bar, plus private title and back-button
 * lambdas.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.pridano.design.compose.QaBackButton

val emptyContentLambda: @Composable () -> Unit = {}

/**
 * The RowScope receiver lets it fill an actions slot that is laid out in a row.
 */
val emptyActionsLambda: @Composable RowScope.() -> Unit = {}

private val topBarTitleLambda: @Composable () -> Unit = {
    Text(
        text = "Topbar title",
    )
}

private val backButtonLambda: @Composable () -> Unit = {
    QaBackButton(
        onClick = {},
    )
}

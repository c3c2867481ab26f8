/*
 * Contract the dialog UI reads: screen states as a Decompose Value, one-shot Exit labels as a
 * Flow, and the last scroll offset.
 */
package ru.dalvoza.webview_dialog.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface WebViewDialogViewModel {

    val labels: Flow<Label>

    val screenStates: Value<ScreenState>

    val currentScrollY: Int

    sealed interface Label {
        data object Exit: Label
    }
}

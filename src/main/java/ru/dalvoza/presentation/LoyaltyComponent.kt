/*
 * Contract for the loyalty screen: observable bonus-card state, an output flow for closing or
 * opening a URL in a web view, and a dismiss action.
 */
package ru.dalvoza.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface LoyaltyComponent {
    val screenStates: Value<BonusCardState>
    val labels: Flow<Output>

    fun onDismiss()

    sealed interface Output {

        object Dismissed : Output
        object Closed : Output

        data class WebViewDialog(
            val url: String,
        ) : Output
    }
}

/*
 * Hosts an Essenty lifecycle and a view model on a DefaultComponentContext inside the composable.
 * A DisposableEffect resumes and later destroys that lifecycle, and the view model's state drives
 * the layout. Its labels go to a handler built from onBackClick and onSuggestionSelected.
 */
package ru.dalvoza.address.autocomplete.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.resume
import ru.dalvoza.address.autocomplete.presentation.AutocompleteState
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState

/**
 * The address search that covers the screen while [visible] (the pickup-point screen's search): a
 * query field and the suggestions of the autocomplete view model; a chosen suggestion's full
 * address goes to [onSuggestionSelected]. Its view model lives while the search is shown.
 */
@Composable
fun AddressAutocompleteScreen(
    visible: Boolean,
    onSuggestionSelected: (FullAddressInfo) -> Unit,
    onBackClick: () -> Unit,
) {
    // Returning here drops the remembered lifecycle and view model, which runs onDispose; showing
    // the search again builds new ones.
    if (!visible) return
    val lifecycle = remember { LifecycleRegistry() }
    val viewModel = remember { AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure(DefaultComponentContext(lifecycle)) }
    // Keyed on the view model, which stays the same while the search is shown, so this runs once
    // per showing.
    DisposableEffect(viewModel) {
        lifecycle.resume()
        // Built once per effect, so callbacks passed in later recompositions do not reach it.
        val onLabel = AddressAutocompleteScreenAddressAutocompleteScreenClosure2x1(onBackClick, onSuggestionSelected)
        val disposable = viewModel.labels.subscribe { onLabel(it) }
        onDispose {
            // Unsubscribed before the lifecycle is destroyed, so no label reaches the callbacks
            // during teardown.
            disposable.dispose()
            lifecycle.destroy()
        }
    }
    val state by viewModel.screenStates.subscribeAsState()
    Column(Modifier.fillMaxSize().background(LocalNewColors.current.color5)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            QaBackButton(onClick = onBackClick)
            // A controlled field: it shows only the searchQuery the view model returns, which it
            // gets through the state's own onQueryChanged.
            TextField(value = state.searchQuery, onValueChange = state.onQueryChanged, singleLine = true)
        }
        // Any other state leaves the space under the field empty.
        when (val search = state.state) {
            AutocompleteState.Loading -> QaLoadingScreenState()
            is AutocompleteState.Error -> QaErrorScreenState(throwable = search.error, onRetryClick = search.onRetryClick)
            is AutocompleteState.Ready -> LazyColumn {
                items(search.addresses.size) { index ->
                    AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x4(search.addresses).invoke(this, index)
                }
            }
            else -> Unit
        }
    }
}

/*
 * Renders the change-address screen from a ready-made presentation state: a top bar with a back
 * button, then a loading, error or list body chosen by the state's type. Every action goes through
 * callbacks carried by the state itself, such as retry, tapping an address and adding an address.
 * The composable therefore decides nothing beyond what to draw.
 */
package ru.dalvoza.order.payment.changeaddress.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.order.payment.changeaddress.presentation.ChangeAddressState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * The change-address screen: the customer's delivery addresses (one that can't be delivered to is
 * shown but not chosen) and a button to add another.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangeAddressScreen(onBackPressed: () -> Unit, title: String, states: ChangeAddressState) {
    Column(modifier = Modifier.fillMaxSize()) {
        BaseTopAppBar(
            title = { Text(title) },
            navigationIcon = { QaBackButton(onClick = onBackPressed) },
        )
        // The state comes from outside, so each change of state redraws the body.
        when (states) {
            is ChangeAddressState.Loading -> QaLoadingScreenState()
            is ChangeAddressState.Error -> QaErrorScreenState(throwable = states.error, onRetryClick = states.onRetryClick)
            is ChangeAddressState.Ready -> {
                // Weight 1 gives the list the space left over, keeping the add button visible
                // below it however long the list is.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Clicks are disabled on rows whose address is unavailable, so onAddressClick
                    // only ever receives available addresses. An empty list shows just the add
                    // button.
                    items(states.addressDetails) { details ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = details.isAvailable) { states.onAddressClick(details) }
                                .padding(16.dp),
                        ) {
                            Text(details.address.address.name)
                            // An unavailable address still shows its name, followed by the
                            // unavailable note.
                            if (!details.isAvailable) Text(stringResource(R.string.change_address_unavailable))
                        }
                    }
                }
                // Drawn in every Ready state, including one with an empty list.
                QaButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(R.string.change_address_add),
                    onClick = states.onAddAddress,
                )
            }
        }
    }
}

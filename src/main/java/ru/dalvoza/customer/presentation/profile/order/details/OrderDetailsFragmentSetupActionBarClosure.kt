/*
 * Composable lambda for the order details top app bar. BaseTopAppBar gets ActionBarTitle as its
 * title and ActionBarNavigation as its back icon, and both are built anew from the same fragment
 * on every composition.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import ru.pridano.design.compose.designsystem.BaseTopAppBar

internal class OrderDetailsFragmentSetupActionBarClosure(
    private val fragment: OrderDetailsFragment
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        BaseTopAppBar(
            title = { ActionBarTitle(fragment).invoke() },
            navigationIcon = { ActionBarNavigation(fragment).invoke() }
        )
    }
}

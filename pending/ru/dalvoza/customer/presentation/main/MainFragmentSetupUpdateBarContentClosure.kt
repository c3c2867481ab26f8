/*
 * Supplies the Compose content for the update bar: an UpdateTopBar inside QaTheme whose update
 * action defers MainFragmentSetupRunnable until the fragment's activity is resumed.
 */
package ru.dalvoza.customer.presentation.main

import androidx.compose.runtime.Composable
import ru.dalvoza.customer.presentation.main.ui.UpdateTopBar
import ru.dalvoza.presentation.ui.QaTheme

internal class MainFragmentSetupUpdateBarContentClosure(private val fragment: MainFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QaTheme {
            UpdateTopBar(
                onUpdate = {
                    fragment.runWhenActivityResumed(MainFragmentSetupRunnable(fragment))
                },
            )
        }
    }
}

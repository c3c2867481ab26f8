/*
 * Hosts a list screen in a Compose fragment. It gets SyriNixListViewModel from the injector, draws
 * SyriNixListScreen from the view model's models, and turns the view model's one-off labels into
 * router commands. Selecting or clicking a date type opens another fragment wrapped for dialog
 * dispatch, and retry exits the screen.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen
import app.navigation.DialogScreenWrapper
import app.navigation.fragmentScreen
import ru.dalvoza.syrinix.choose.ui.ChooseImportantDateTypeFragment
import ru.dalvoza.syrinix.create.ui.CreateImportantDateTypeFragment
import ru.dalvoza.syrinix.main.di.SyriNixListInjector
import ru.dalvoza.syrinix.main.presentation.SyriNixListViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

class SyriNixListFragment : ComposeFragment() {

    /**
     * Built by the injector's factory with the component's instanceKeeper on first access, which
     * is the first Content call. Later recompositions reuse the same instance.
     */
    private val viewModel: SyriNixListViewModel by lazy {
        SyriNixListInjector.component.value.viewModelFactory()
            .create(componentContext.instanceKeeper)
    }

    @Composable
    override fun Content() {
        val state by viewModel.models.subscribeAsState()
        // Keyed on viewModel, so collection starts once and survives recompositions. collectLatest
        // cancels any handler still running when a newer label arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest {
                when (it) {
                    is SyriNixListViewModel.Output.DateTypesSelected -> {
                        val screen =
                            ChooseImportantDateTypeFragment.newInstance(it.importantDateTypes).fragmentScreen()
                        // Both selection labels wrap the target fragment's screen in
                        // DialogScreenWrapper before dispatching it, instead of dispatching the
                        // plain screen.
                        findRouter().dispatch(DialogScreenWrapper(screen))
                    }
                    is SyriNixListViewModel.Output.DateTypeClicked -> {
                        val screen =
                            CreateImportantDateTypeFragment.newInstance(it.dateType).fragmentScreen()
                        findRouter().dispatch(DialogScreenWrapper(screen))
                    }
                    is SyriNixListViewModel.Output.RetryClicked -> findRouter().dispatch(ExitScreen)
                    is SyriNixListViewModel.Output.AddDateClicked -> Unit
                }
            }
        }
        // Back press only calls dispose on the view model, and no router command is sent from
        // here.
        SyriNixListScreen(models = state, onBackPressed = viewModel::dispose)
    }
}

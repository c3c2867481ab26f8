/*
 * Hosts the screen for creating an important date type as a Compose fragment. newInstance stores
 * an ImportantDateArgs under "ARG_DATE_TYPE", and ArgDelegate reads it back into args. The lazily
 * built presenter receives those args along with the instance keeper. Content renders the
 * presenter's screen state and collects its labels: Back becomes a dialog command for a
 * SyriNixListFragment screen, and Submit becomes ExitScreen.
 */
package ru.dalvoza.syrinix.create.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import app.syrinix.ImportantDateType
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen
import app.navigation.ShowDialogCommand
import app.navigation.fragmentScreen
import ru.dalvoza.syrinix.create.di.CreateImportantDateTypeInjector
import ru.dalvoza.syrinix.create.presentation.Component
import ru.dalvoza.syrinix.main.ui.SyriNixListFragment
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

internal class CreateImportantDateTypeFragment : ComposeFragment() {

    private val args: ImportantDateArgs by ArgDelegate<CreateImportantDateTypeFragment, ImportantDateArgs>(this)

    /**
     * This is built on first access, so the arguments must already hold "ARG_DATE_TYPE" before
     * anything touches viewModel.
     */
    private val viewModel : Component by lazy {
        val component = CreateImportantDateTypeInjector.component.value
        component.createPresenterFactory.get().create(args, componentContext.instanceKeeper)
    }

    @Composable
    override fun Content() {
        val screenState by viewModel.screenStates.subscribeAsState()
        // The effect is keyed on viewModel, so it starts once per presenter, and collectLatest
        // cancels the handling of a label when a newer one arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { intent ->
                when(intent) {
                    Component.Label.Back -> {
                        val args = SyriNixListFragment()
                        args.arguments = args.arguments ?: Bundle()
                        val screen =  args.fragmentScreen()
                        val router = findRouter()

                        router.dispatch(ShowDialogCommand(screen))
                    }
                    Component.Label.Submit -> findRouter().dispatch(ExitScreen)

                    else -> Unit
                }
            }
        }


        CreateImportantDateTypeScreen(
            viewModel::submit,
            screenState
        )
    }

    companion object {
        fun newInstance(
            importantDateType: ImportantDateType
        ) =
            CreateImportantDateTypeFragment().apply {
                // An existing bundle is kept rather than replaced.
                arguments = arguments ?: Bundle()
                requireNotNull(arguments).let {
                    it.putParcelable("ARG_DATE_TYPE", ImportantDateArgs(importantDateType))
                }
            }

    }

}

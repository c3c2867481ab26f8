/*
 * Hosts a Compose screen for choosing an important date type and turns the view model's labels
 * into navigation. The view model is built lazily from the fragment arguments written by
 * newInstance, so both must use the same key. Content subscribes to the view model's screen states
 * and passes them, with a retry callback, to ChooseImportantDateTypeScreen. A retry label exits
 * the screen, while a selection label dispatches PopToScreen with a create screen for the chosen
 * type.
 */
package ru.dalvoza.syrinix.choose.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import app.syrinix.ImportantDateType
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.flow.collectLatest
import ru.dalvoza.syrinix.choose.di.ChooseImportantDateTypeInjector
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeViewModel as ChooseImportantDateTypeComponent
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeViewModel.Intent
import ru.dalvoza.syrinix.create.ui.CreateImportantDateTypeFragment
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

private typealias Component = ChooseImportantDateTypeComponent

internal class ChooseImportantDateTypeFragment : ComposeFragment() {
    /**
     * Read on first use, so arguments must already be set. requireArguments throws when there are
     * none, and requireNotNull throws when the key holds nothing.
     */
    private val args: Args by lazy { requireNotNull(requireArguments().getParcelable<Args>("ARG_DATE_TYPES")) }

    /**
     * Created on first access through the injector's factory, from the parsed args and the
     * component context's instance keeper.
     */
    private val viewModel: Component by lazy {
        ChooseImportantDateTypeInjector.component
            .factory.get()
            .create(args, componentContext.instanceKeeper)
    }

    @Composable
    override fun Content() {
        // subscribeAsState exposes the view model's state as Compose state, so each new screen
        // state triggers recomposition.
        val screenState by viewModel.screenStates.subscribeAsState()
        // Keyed on viewModel, so collection starts once and is not restarted by recomposition.
        // collectLatest cancels unfinished handling of one label when the next arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { intent: Intent ->
                when (intent) {
                    Intent.RetryClick -> {
                        findRouter().dispatch(ExitScreen)
                    }

                    is Intent.DateTypeSelected -> {
                        val importantDateType = intent.importantDateType
                        findRouter().dispatch(
                            PopToScreen(
                                CreateImportantDateTypeFragment.newInstance(importantDateType).fragmentScreen(),
                                false
                            )
                        )
                    }
                }
            }
        }

        ChooseImportantDateTypeScreen(
            viewModel::emitRetryClick,
            screenState
        )
    }

    companion object {
        /** The choice among [importantDateTypes], stored under "ARG_DATE_TYPES". */
        fun newInstance(importantDateTypes: List<ImportantDateType>) =
            ChooseImportantDateTypeFragment().apply {
                // Wraps the list in Args under the same key that args reads.
                arguments = Bundle().apply { putParcelable("ARG_DATE_TYPES", Args(importantDateTypes)) }
            }
    }
}

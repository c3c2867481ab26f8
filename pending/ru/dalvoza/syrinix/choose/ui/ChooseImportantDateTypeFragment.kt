package ru.dalvoza.syrinix.choose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.navigation.ExitScreen
import app.navigation.fragmentScreen
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import dependencies.DependencyProviderFactory
import kotlinx.coroutines.flow.collectLatest
import ru.dalvoza.syrinix.choose.di.ChooseImportantDateTypeInjector
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeComponent
import ru.dalvoza.syrinix.create.ui.CreateImportantDateTypeFragment
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

private typealias Component = ChooseImportantDateTypeComponent
private typealias Intent = ChooseImportantDateTypeComponent.Intent2

internal class ChooseImportantDateTypeFragment : ComposeFragment() {
    private val args: Args by arguments("ARG_DATE_TYPES")

    /**
     * Built lazily on first use, so the injector and fragment arguments are read only once the
     * screen renders, not at construction.
     */
    private val viewModel: Component by lazy {
        ChooseImportantDateTypeInjector.component.value
            .factory()
            .create(args, DependencyProviderFactory.create(this))
    }

    @Composable
    override fun Render() {
        val screenState by viewModel.screenStates().subscribeAsState()
        // Keyed on the view model, so the label collection starts once and survives
        // recompositions; it restarts only if the view model instance changes.
        LaunchedEffect(viewModel) {
            // collectLatest cancels handling of a previous label when a newer one arrives before
            // navigation finishes.
            viewModel.labels().collectLatest { intent: Intent ->
                when (intent) {
                    Intent.RetryClick -> {
                        // A retry label leaves this screen rather than reloading it.
                        findRouter().navigate(ExitScreen.instance)
                    }

                    is Intent.DateTypeSelected -> {
                        val importantDateType = intent.importantDateType
                        // The chosen date type is passed straight into the create screen's
                        // arguments.
                        findRouter().emit(
                            fragmentScreen(
                                fragment = CreateImportantDateTypeFragment.newInstance(importantDateType)
                            ),
                            false
                        )
                    }
                }
            }
        }

        ChooseImportantDateTypeScreen(
            viewModel::onBackPressed,
            screenState
        )
    }

    companion object
}

/*
 * Shows the name suggestions screen in Compose and turns view model labels into navigation and a
 * result. Two delegates read the person name and type from the fragment arguments, and the view
 * model is built from them on first use, so the arguments must be set before Content first runs.
 * Content subscribes to the screen state and collects labels in an effect. Close clicks go back
 * through the view model. Apply stores the chosen person through the shared result wrapper before
 * leaving, while Back only leaves.
 */
package ru.dalvoza.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen
import ru.dalvoza.PersonResult
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.di.NameSuggestionsInjector
import ru.dalvoza.presentation.NameSuggestionsViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

class NameSuggestionsFragment : ComposeFragment() {

    private val personName by PersonNameDelegate<NameSuggestionsFragment, String>(this)
    private val type by PersonTypeDelegate<NameSuggestionsFragment, String>(this)

    /**
     * Built on first access, so the argument delegates and the injector component are read only
     * then, with the component context's instance keeper handed to the factory.
     */
    private val viewModel by lazy {
        NameSuggestionsInjector.component.value.getTasksPresentation()
            .create(componentContext.instanceKeeper, personName, type)
    }
    @Composable
    override fun Content() {
        val screenState = viewModel.screenStates.subscribeAsState()

        LaunchedEffect(viewModel) {
            // collectLatest cancels handling of a label when a newer one arrives; the effect
            // restarts only if viewModel changes.
            viewModel.labels.collectLatest {
                when (it) {
                    is NameSuggestionsViewModel.Intent2.Back -> {
                        findRouter().dispatch(ExitScreen)
                    }
                    is NameSuggestionsViewModel.Intent2.Apply -> {
                        // The result is set before exiting so it is stored while this fragment is
                        // still the current screen.
                        resultWrapper.setResult(this@NameSuggestionsFragment, it.person)
                        findRouter().dispatch(ExitScreen)
                    }
                }
            }
        }

        NameSuggestionsScreen(
            "",
            screenState.value,
            onCloseClick = {
                viewModel.onBack()
            },
        )
    }


    // Reads the required String argument "ARG_PERSON_NAME" from the fragment's arguments.
    class PersonNameDelegate<in T, out V>(private val fragment: Fragment) : ReadOnlyProperty<T, String> {

        override fun getValue(thisRef: T, property: KProperty<*>): String {
            // Null arguments or an absent key give null, and the cast below then throws, so the
            // argument is required; any non-String value throws ClassCastException first.
            val value = fragment.arguments?.get("ARG_PERSON_NAME")
            if (value != null && value !is String) {
                throw ClassCastException("Property ARG_PERSON_NAME has different class type")
            }
            return value as String
        }

    }

    // Reads the required String argument "ARG_PERSON_NAME_TYPE" from the fragment's arguments.
    class PersonTypeDelegate<in T, out V>(private val fragment: Fragment) : ReadOnlyProperty<T, String> {

        override fun getValue(thisRef: T, property: KProperty<*>): String {
            // Same checks as the name delegate: a missing value fails at the cast and a non-String
            // value throws ClassCastException.
            val value = fragment.arguments?.get("ARG_PERSON_NAME_TYPE")
            if (value != null && value !is String) {
                throw ClassCastException("Property ARG_PERSON_NAME_TYPE has different class type")
            }
            return value as String
        }

    }

    companion object {
        /**
         * One wrapper with a fixed key is shared by every instance, so whoever reads this key gets
         * the PersonResult set on Apply.
         */
        val resultWrapper = FragmentResultWrapper<PersonResult>("NAME_SUGGESTIONS_RESULT")
    }

}

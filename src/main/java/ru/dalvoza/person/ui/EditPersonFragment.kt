/*
 * Hosts a Compose screen for editing a person and turns its outcomes into navigation. The view
 * model is built lazily from the injector component, this fragment's component context and the
 * person type taken from the arguments. Content renders the view model's screen state and collects
 * its labels, turning each into a router command. onCreate registers router listeners so that
 * results from the name-suggestion and phone screens go back into the view model's setters.
 */
package ru.dalvoza.person.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.NameSuggestionsFactory as NameSuggestionsRouter
import ru.dalvoza.EditPersonPhoneFactory as RecipientRouter
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.person.di.EditPersonInjector
import ru.dalvoza.person.presentation.EditPersonComponent
import ru.dalvoza.person.presentation.PersonType
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

public class EditPersonFragment : ComposeFragment() {

    /**
     * Built on first access, which happens in Content or a listener callback; by then the
     * arguments holding the person type are set.
     */
    private val viewModel by lazy {
        val component = EditPersonInjector.component.value
        component.editPersonViewModelFactory().create(
            componentContext = componentContext,
            personType = personType
        )
    }
    /**
     * The delegate reads the fragment arguments again on every access instead of caching the
     * value.
     */
    private val personType by PersonTypeArgumentDelegate(this)
    /**
     * Both router delegates query the service locator on each access.
     */
    private val nameSuggestionsRouter by NameSuggestionsRouterProvider
    private val recipientRouter by RecipientRouterProvider

    @Composable
    override fun Content() {
        val state = viewModel.screenStates.subscribeAsState()
        // Keyed on viewModel, so collection starts once per composition and is cancelled when
        // Content leaves composition.
        LaunchedEffect(viewModel) {
            // collectLatest cancels the handling of a label if a newer one arrives first.
            // PopToScreen is given false as its second argument.
            viewModel.labels.collectLatest { label ->
                when (label) {
                    is EditPersonComponent.SuggestionsState.NoSuggestions -> findRouter().dispatch(ExitScreen)
                    is EditPersonComponent.SuggestionsState.Suggestions -> findRouter().dispatch(
                        PopToScreen(nameSuggestionsRouter.createNameSuggestionsFragment(label.text, label.personNameType).fragmentScreen(), false)
                    )
                    is EditPersonComponent.SuggestionsState.PhoneSuggestions -> findRouter().dispatch(
                        PopToScreen(recipientRouter.createEditPhoneFragment(label.phone).fragmentScreen(), false)
                    )
                }
            }
        }
        // Reading state.value here makes the screen recompose whenever the view model publishes a
        // new state.
        EditPersonScreen(state.value)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks are registered with this fragment; they touch viewModel, which creates it
        // if no composition has yet.
        nameSuggestionsRouter.registerNameSuggestionListener(this) { personName ->
            val name = personName.name
            // The suggestion goes to the field of its name part.
            when (personName.type) {
                PersonNameType.SURNAME -> viewModel.onSurnameChanged(name)
                PersonNameType.NAME -> viewModel.onNameChanged(name)
                PersonNameType.PATRONYMIC -> viewModel.onPatronymicChanged(name)
            }
        }
        // The phone chosen on the edit-phone screen replaces the current phone value.
        recipientRouter.registerPersonResultListener(this) { resultPhone ->
            viewModel.onPhoneChanged(resultPhone.phone)
        }
    }

    companion object

    // Reads the person type passed in the fragment arguments.
    private class PersonTypeArgumentDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any, PersonType> {
        override fun getValue(thisRef: Any, property: KProperty<*>): PersonType {
            // A missing argument is null, and the final cast then throws because PersonType is
            // non-null.
            val argument = fragment.arguments?.get("edit_person_type")
            if (argument != null && argument !is PersonType) throw ClassCastException("Property edit_person_type has different class type")
            return argument as PersonType
        }
    }

    private object NameSuggestionsRouterProvider : ReadOnlyProperty<Any, NameSuggestionsRouter> {
        override fun getValue(thisRef: Any, property: KProperty<*>): NameSuggestionsRouter {
            // The lookup key is the class object, and the result is cast to the router type.
            return ServiceLocatorHolder.locator.get(NameSuggestionsRouter::class.java) as NameSuggestionsRouter
        }
    }

    private object RecipientRouterProvider : ReadOnlyProperty<Any, RecipientRouter> {
        override fun getValue(thisRef: Any, property: KProperty<*>): RecipientRouter {
            return ServiceLocatorHolder.locator.get(RecipientRouter::class.java) as RecipientRouter
        }
    }
}

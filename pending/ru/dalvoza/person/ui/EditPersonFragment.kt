package ru.dalvoza.person.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.defaultComponentContext
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.flow.collectLatest
import locator.DependencyLocator
import navigation.Back
import navigation.Forward
import navigation.toScreen
import ru.dalvoza.NameSuggestionsFactory as NameSuggestionsRouter
import ru.dalvoza.RecipientRouter
import ru.dalvoza.person.di.EditPersonInjector
import ru.dalvoza.person.presentation.EditPersonViewModel
import ru.dalvoza.person.presentation.PersonType
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

public class EditPersonFragment : ComposeFragment() {

    /**
     * Built on first access so the arguments and the fragment's component context exist by then.
     * Listeners registered in onCreate reach it through this same instance.
     */
    private val viewModel by lazy {
        val component = EditPersonInjector.component
        component.editPersonViewModelFactory().create(
            componentContext = defaultComponentContext(),
            personType = personType
        )
    }
    /**
     * The arguments are re-read on every access, not cached.
     */
    private val personType by PersonTypeArgumentDelegate(this)
    /**
     * Each access looks the router up again in the DependencyLocator.
     */
    private val nameSuggestionsRouter by NameSuggestionsRouterProvider
    private val recipientRouter by RecipientRouterProvider

    @Composable
    override fun Render() {
        val state = viewModel.screenStates.subscribeAsState()
        // Keyed on viewModel, so collection restarts only if the instance changes. collectLatest
        // cancels an unfinished handler when a newer label arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { label ->
                when (label) {
                    is EditPersonViewModel.Label.Close -> findRouter().execute(Back)
                    is EditPersonViewModel.Label.OpenNameSuggestions -> findRouter().execute(
                        Forward(nameSuggestionsRouter.createScreen(label.name, label.type).toScreen(), false)
                    )
                    is EditPersonViewModel.Label.OpenRecipient -> findRouter().execute(
                        Forward(recipientRouter.createScreen(label.phone).toScreen(), false)
                    )
                }
            }
        }
        EditPersonScreen(state.value)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner on every creation, so results keep reaching the
        // current instance.
        nameSuggestionsRouter.registerNameSuggestionListener(this) { personName ->
            val name = personName.name
            // This branches on the enum's declaration order, not on named constants, so reordering
            // the type enum silently sends a suggestion to the wrong field: 0 is surname, 1 is
            // name, 2 is patronymic. Any other ordinal is ignored.
            when (personName.type.ordinal) {
                0 -> viewModel.onSurnameChanged(name)
                1 -> viewModel.onNameChanged(name)
                2 -> viewModel.onPatronymicChanged(name)
            }
        }
        recipientRouter.registerPersonResultListener(this) { resultPhone ->
            viewModel.onPhoneChanged(resultPhone.phone)
        }
    }

    companion object

    // Reads the person type passed in the fragment arguments.
    private class PersonTypeArgumentDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any, PersonType> {
        override fun getValue(thisRef: Any, property: KProperty<*>): PersonType {
            val argument = fragment.arguments?.get("edit_person_type")
            // A value of another class fails fast with an explicit message instead of a bare cast
            // error.
            if (argument != null && argument !is PersonType) throw ClassCastException("Property edit_person_type has different class type")
            // A missing argument fails here too, because casting null to the non-null PersonType
            // throws.
            return argument as PersonType
        }
    }

    private object NameSuggestionsRouterProvider : ReadOnlyProperty<Any, NameSuggestionsRouter> {
        override fun getValue(thisRef: Any, property: KProperty<*>): NameSuggestionsRouter {
            return DependencyLocator.instance.get(NameSuggestionsRouter::class.java) as NameSuggestionsRouter
        }
    }

    private object RecipientRouterProvider : ReadOnlyProperty<Any, RecipientRouter> {
        override fun getValue(thisRef: Any, property: KProperty<*>): RecipientRouter {
            return DependencyLocator.instance.get(RecipientRouter::class.java) as RecipientRouter
        }
    }
}

/*
 * Hosts the edit phone screen as a Compose fragment. The phone number is read from the fragment
 * arguments and used to build the view model lazily, and the view model's state drives
 * EditPhoneScreen. While Content is in composition, labels from the view model are collected. Both
 * back and contact selection navigate back, and a selected contact is also published through the
 * shared phoneResult wrapper. Contacts are loaded once the read contacts permission is granted.
 */
package ru.dalvoza.phone.ui

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen as BackCommand
import ru.dalvoza.PhoneResult
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.phone.di.EditPhoneInjector
import ru.dalvoza.phone.presentation.EditPhoneViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter

class EditPhoneFragment : ComposeFragment() {

    /**
     * Each access goes through ArgumentDelegate, so it fails when the argument is missing or is
     * not a String.
     */
    private val phone: String by ArgumentDelegate<String, Any>(this)

    /**
     * Built on first access, so the arguments must already be set when Content first runs; the
     * factory receives the phone and the component's instanceKeeper.
     */
    private val viewModel: EditPhoneViewModel by lazy {
        EditPhoneInjector.component
            .value
            .editPhoneViewModelFactory()
            .create(phone, componentContext.instanceKeeper)
    }

    @Composable
    override fun Content() {
        val screenState = viewModel.screenStates().subscribeAsState()

        // Keyed on viewModel, so collection restarts only for a new instance; collectLatest
        // cancels the handling of a label when a newer one arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels().collectLatest {
                when(it) {
                    is EditPhoneViewModel.EditPhoneIntent.BackPressed -> {
                        findRouter().dispatch(BackCommand)
                    }
                    is EditPhoneViewModel.EditPhoneIntent.SelectedContact -> {
                        findRouter().dispatch(BackCommand)
                        val result = PhoneResult(it.phone)
                        phoneResult.setResult(this@EditPhoneFragment, result)
                    }
                }
            }
        }

        EditPhoneScreen(
            screenState.value,
            viewModel::onBackPressed
        )
        RequestPermission(viewModel::loadContacts)
    }

    // Asks for contacts access once and reports every time it is granted
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun RequestPermission(onContactsLoaded: () -> Unit) {
        val readContactsPermission = rememberPermissionState(Manifest.permission.READ_CONTACTS)

        // Keyed on the granted flag, so the callback runs whenever the flag becomes true,
        // including the first composition if access is already granted.
        LaunchedEffect(readContactsPermission.status.isGranted) {
            if (readContactsPermission.status.isGranted) {
                onContactsLoaded()
            }
        }

        // The Unit key makes the request fire once each time this enters composition; there is
        // nothing to release on dispose.
        DisposableEffect(Unit) {
            readContactsPermission.launchPermissionRequest()
            onDispose { }
        }
    }

    // Reads the phone number passed in the fragment arguments
    class ArgumentDelegate<in T, out V: Any>(private val fragment: Fragment) : ReadOnlyProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            // Null passes the type check below, so a missing argument fails only at the final
            // cast.
            val value = fragment.arguments?.get("number_phone")
            if (value != null && value !is String) {
                throw ClassCastException("Property number_phone has different class type")
            }
            return value as String
        }
    }

    companion object {
        /**
         * Shared by all instances; the result_phone key links setResult here to whatever listens
         * under that key.
         */
        val phoneResult: FragmentResultWrapper<PhoneResult> = FragmentResultWrapper("result_phone")
    }
}

/*
 * Shows the authentication flow as a Compose bottom sheet and hands its outcome back to whoever
 * opened it. The view model is built lazily from the injector and the fragment's arguments. Its
 * state drives the screen, and its effects are collected while the content is composed. A
 * ResultReceived effect stores the result, publishes it as a fragment result when a result key was
 * passed, and dismisses the sheet, after which onDismiss forwards the stored result to onResult.
 * Captcha and dismissal effects are turned into router commands.
 */
package ru.dalvoza.auth.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import auth.flow.AuthResult
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.delivery.options.DeliveryOption
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import logging.ErrorReporter
import mvi.createMviHelper
import app.navigation.NewAuthCommand
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.ScreenTitle
import ru.dalvoza.auth.di.NewAuthInjector
import ru.dalvoza.auth.presentation.AuthViewModel
import ru.dalvoza.auth.presentation.CaptchaState
import ru.dalvoza.domain.auth.AuthType
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.base.findRouter
import kotlin.reflect.KProperty

class NewAuthFragment : ComposeBottomSheetDialogFragment() {
     /**
      * Looked up through the service locator on every read, because the delegate keeps no cached
      * instance.
      */
     private val commonRouter: CommonRouter by CommonRouterDelegate
    /**
     * Read from the arguments on each access; when no key was passed, no fragment result is
     * published.
     */
    private val resultKey: String? by ResultKeyDelegate(this)

     /**
      * Built on first access, from Content or from a back press. Both arguments must be present,
      * since casting a missing one to a non-null type throws.
      */
     private val viewModel: AuthViewModel by lazy {
         val component = NewAuthInjector.component
         val assistedFactory = component.viewModelFactory()
         assistedFactory.create(
             componentContext = createMviHelper(this),
             authType = argumentOrNull<AuthType>("ARG_AUTH_TYPE") as AuthType,
             isEnabled = argumentOrNull<Boolean>("ARG_HIDE_SKIP_BUTTON") as Boolean
         )
     }

    var onResult: ((AuthResult) -> Unit)? = null
    /**
     * Starts as Canceled, so a sheet closed without a ResultReceived effect reports cancellation.
     */
    private var result: AuthResult = AuthResult.Canceled

    @Composable
    override fun Content() {
        val state by viewModel.state.subscribeAsState()
        // Keyed on the view model, so collection starts once and is cancelled when Content leaves
        // composition. A failing effect is reported rather than ending the collection.
        LaunchedEffect(viewModel) {
            viewModel.effects.collectLatest { effect ->
                runCatching { handleEffect(effect) }
                    .onFailure { ErrorReporter.report(it) }
            }
        }

        NewAuthScreenContent(
            state = state
        )

        val loginState = state

        // The sheet can't be swiped away while the captcha is shown.
        (dialog as BottomSheetDialog).behavior
            .isHideable = !((loginState as? CaptchaState)?.isCaptchaVisible ?: false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val design: FrameLayout = dialog
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            // Opens the sheet fully expanded once it is shown; this is skipped if the Material
            // sheet container is not found.
            BottomSheetBehavior.from(design).state = BottomSheetBehavior.STATE_EXPANDED
        }

       // An enabled callback takes the back press, so back disposes the view model instead of
       // running the dialog's default back handling.
       dialog.onBackPressedDispatcher
           .addCallback { viewModel.dispose() }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by swipe or by dismiss(), with whatever result
        // handleEffect last stored.
        onResult?.invoke(result)
    }

    private fun handleEffect(effect: AuthViewModel.Effect) {
        when (effect) {
            is AuthViewModel.Effect.ResultReceived -> {
                // The result is stored before the optional fragment result, so onDismiss sees it
                // even when no key exists.
                val key = resultKey
                result = effect.result
                key?.let { resultKey ->
                    val result = effect.result
                    // The same key serves as both the request key and the parcelable's entry name
                    // in the bundle.
                    Bundle().apply {
                        putParcelable(
                            resultKey,
                            result
                        )
                    }.let { result ->
                        setFragmentResult(resultKey, result)
                    }
                }

                dismiss()
            }
            is AuthViewModel.Effect.OpenCaptchaUrl -> {
                // The captcha page opens as a separate bottom sheet built from the effect's URL
                // source.
                val screen = commonRouter.newBottomSheet(
                        source = effect.urlSource,
                        title = ScreenTitle.NoTitle,
                        deliveryOption = DeliveryOption.PickupOption
                    ).fragmentScreen()
                findRouter().dispatch(ShowNamedCommand(null, screen))
            }
            AuthViewModel.Effect.Dismissed -> {
                // This branch does not close the sheet itself; it only dispatches a NewAuthCommand
                // to the router.
                findRouter().dispatch(NewAuthCommand())
            }
        }
    }


    private object CommonRouterDelegate {

        operator fun getValue(any: Any?, property: KProperty<*>): CommonRouter =
            ServiceLocatorHolder.locator.get(CommonRouter::class.java)
    }

    private class ResultKeyDelegate(
        private val fragment: Fragment,
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            return fragment.argumentOrNull<String>("ARG_RESULT_KEY")
        }
    }

    companion object
}

// Reads an argument of the given type; fails when the stored value has another type.
private inline fun <reified T> Fragment.argumentOrNull(key: String): T? {
    // Returns null when there is no arguments bundle or no entry for the key; a stored String
    // under ARG_RESULT_KEY comes back as that String.
    val value = arguments?.get(key)
    if (value != null && value !is T) {
        throw ClassCastException("Property $key has different class type")
    }
    return value as T?
}

/*
 * Hosts a Cicerone navigation stack inside a full-screen bottom sheet dialog. newInstance packs
 * the first screen and a list of result keys into arguments, and onCreate forwards child fragment
 * results under those keys to this fragment's parent. On first creation only, onCreate dispatches
 * the first screen to the router. The navigator bound to childFragmentManager is attached in
 * onResume and removed in onPause, and system Back becomes an ExitScreen command. Child fragments
 * reach the router through getRouter2.
 */
package ru.dalvoza.presentation.design.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.navigation.DefaultRouter
import app.navigation.DialogScreenWrapper
import app.navigation.ExitScreen
import app.navigation.FragmentNavigator2
import app.navigation.RouterProvider
import ru.dalvoza.presentation.base.extension.brandGreen
import com.github.terrakok.cicerone.Cicerone
import ru.dalvoza.presentation.design.dialog.DialogParcelable as PersistableScreen
import ru.pridano.customer.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BottomSheetWithRouterFragment : BottomSheetDialogFragment(), RouterProvider {

    /**
     * Both delegates read arguments on each access, so values set by newInstance after
     * construction are seen.
     */
    private val shouldDismissOnRestoreInstanceState: Boolean by DismissOnRestoreDelegate(this, false)
    private val propagateResultKeys: PropagateResultKeys by PropagateResultKeysDelegate(this)

    /**
     * Plain field, not stored in arguments, so it is null again after the system recreates the
     * fragment.
     */
    var dismissCallback: (() -> Unit)? = null
    private val cicerone = Cicerone.create(DefaultRouter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogCompose)
        // Each listed key relays a child fragment's result upward under the same key, so callers
        // of the sheet can listen for results from screens shown inside it.
        propagateResultKeys.keys.forEach { resultRequestKey ->
            childFragmentManager.setFragmentResultListener(resultRequestKey, this) { _, bundle ->
                setFragmentResult(resultRequestKey, bundle)
            }
        }
        // On restore the child fragment manager brings back its own fragments, so the first screen
        // is dispatched only on a fresh start; a missing ARG_SCREEN fails at the cast.
        if (savedInstanceState == null) {
            val screen = arguments?.get(ARG_SCREEN)
            if (screen != null && screen !is PersistableScreen) {
                throw ClassCastException("Property $ARG_SCREEN has different class type")
            }
            cicerone.router.dispatch(DialogScreenWrapper(screen as PersistableScreen))
        } else if (shouldDismissOnRestoreInstanceState) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragment = this
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back presses go to the router as ExitScreen instead of closing the dialog directly,
        // leaving the outcome to the navigator.
        dialog.onBackPressedDispatcher.addCallback(fragment) { cicerone.router.dispatch(ExitScreen) }
        // Opens the sheet expanded with collapsing skipped; see DialogShowListener.
        dialog.setOnShowListener(DialogShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_custom_bottom_dialog,
            container,
            false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onPause() {
        super.onPause()
        cicerone.getNavigatorHolder().removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with removeNavigator in onPause; the trailing lambda given to FragmentNavigator2
        // dismisses this sheet.
        cicerone.getNavigatorHolder().setNavigator(
            FragmentNavigator2(
                childFragmentManager,
                R.id.detail_fragment_container,
                R.id.detail_fragment_container
            ) { dismiss() })
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // Stretches the dialog window to the full screen in both directions.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.brandGreen(true)
    }

    override fun getRouter2(): DefaultRouter {
        return cicerone.router
    }

    companion object {

        fun newInstance(
            screen: PersistableScreen,
            propagateResultKeys: List<String>
        ): BottomSheetWithRouterFragment {
            val fragment = BottomSheetWithRouterFragment()
            // A newly constructed fragment has no arguments yet, so a fresh Bundle is used.
            val args = fragment.arguments ?: Bundle()
            args.putParcelable(ARG_SCREEN, screen)
            args.putParcelable(ARG_PROPAGATE_RESULT_KEYS, PropagateResultKeys(propagateResultKeys))
            // Always false here, so a sheet built by newInstance is rebuilt, not dismissed, after
            // state restore.
            args.putBoolean(ARG_DISMISS_ON_RESTORE_INSTANCE_STATE, false)
            fragment.arguments = args
            fragment.dismissCallback = null
            return fragment
        }

        const val ARG_SCREEN = "ARG_SCREEN"
        const val ARG_PROPAGATE_RESULT_KEYS = "ARG_PROPAGATE_RESULT_KEYS"
        private const val ARG_DISMISS_ON_RESTORE_INSTANCE_STATE =
            "ARG_DISMISS_ON_RESTORE_INSTANCE_STATE"
    }

    private class DismissOnRestoreDelegate(
        private val fragment: Fragment,
        val default: Boolean
    ) : ReadOnlyProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // A missing key falls back to default; any non-Boolean value throws.
            val value = fragment.arguments?.get(ARG_DISMISS_ON_RESTORE_INSTANCE_STATE) ?: default
            if (value !is Boolean) {
                throw ClassCastException("Property $ARG_DISMISS_ON_RESTORE_INSTANCE_STATE has different class type")
            }
            return value
        }
    }

    private class PropagateResultKeysDelegate(private val fragment: Fragment) :
        ReadOnlyProperty<Any?, PropagateResultKeys> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): PropagateResultKeys {
            // Unlike the other delegate there is no default, so a missing key fails at the final
            // cast.
            val value = fragment.arguments?.get(ARG_PROPAGATE_RESULT_KEYS)
            if (value != null && value !is PropagateResultKeys) {
                throw ClassCastException("Property $ARG_PROPAGATE_RESULT_KEYS has different class type")
            }
            return value as PropagateResultKeys
        }
    }
}

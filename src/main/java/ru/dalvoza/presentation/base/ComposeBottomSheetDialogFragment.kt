/*
 * Bottom sheet dialog fragment whose whole view is a ComposeView. onCreate picks a no-title style,
 * and onCreateView builds a ComposeView that draws the subclass's Content inside QaTheme and
 * DialogContent. Subclasses supply only Content, because onCreateView is final.
 */
package ru.dalvoza.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

abstract class ComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it runs in onCreate.
        // STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogCompose)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed. A
            // recreated view therefore builds a new composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                QaTheme {
                    // Subclass content is wrapped by DialogContent inside the app theme (the
                    // fragment's Content, not the ComposeView's, the apply's receiver).
                    DialogContent(content = { this@ComposeBottomSheetDialogFragment.Content() })
                }
            }
        }

    /**
     * Composed inside QaTheme and DialogContent each time this sheet's view is set up.
     */
    @Composable
    abstract fun Content()
}

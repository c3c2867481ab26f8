package ru.dalvoza.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.defaultComponentContext
import ru.dalvoza.presentation.ui.QaTheme

abstract class ComposeFragment : Fragment() {
    /**
     * Built lazily on first read and reused for the fragment's lifetime.
     */
    val componentContext: ComponentContext by lazy {
        defaultComponentContext(requireActivity().onBackPressedDispatcher)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // not to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                QaTheme {
                    // Makes the context readable through LocalComponentContext; reading that local
                    // outside this provider fails. The fragment's Content, not the ComposeView's
                    // (the apply's receiver), which would compose this block again without end.
                    CompositionLocalProvider(LocalComponentContext provides componentContext) {
                        this@ComposeFragment.Content()
                    }
                }
            }
        }

    @Composable
    abstract fun Content()
}

package mvi

import androidx.fragment.app.Fragment
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.defaultComponentContext

/**
 * The component context of a screen's view model: the fragment's lifecycle, saved state and
 * instance keeper (so the screen's store outlives a configuration change), with back presses from
 * the activity.
 */
fun createMviHelper(fragment: Fragment): DefaultComponentContext =
    fragment.defaultComponentContext(fragment.requireActivity().onBackPressedDispatcher)

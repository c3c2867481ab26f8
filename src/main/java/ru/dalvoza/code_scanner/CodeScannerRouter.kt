package ru.dalvoza.code_scanner

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import mvp.ScreenConfig

/** Opens the code scanner; the app registers the implementation in the service locator. */
interface CodeScannerRouter {
    /** The code scanner screen hosting the presenter and container that [screenConfig] creates. */
    fun createFragment(screenConfig: ScreenConfig): Fragment

    /** Whether the scanner's viewfinder is shown (true) or hidden (false) from now on. */
    fun viewfinderActivations(): Flow<Boolean>
}

package ru.dalvoza.code_scanner

import androidx.fragment.app.Fragment
import mvp.ScreenConfig

/** Opens the code scanner; the app registers the implementation in the service locator. */
interface CodeScannerRouter {
    /** The code scanner screen hosting the presenter and container that [screenConfig] creates. */
    fun createFragment(screenConfig: ScreenConfig): Fragment
}

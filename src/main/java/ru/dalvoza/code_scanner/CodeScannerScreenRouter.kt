/*
 * Supplies the scanner screen to callers that only know CodeScannerRouter, passing the screen's
 * configuration through its fragment arguments.
 */
package ru.dalvoza.code_scanner

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import mvp.ScreenConfig
import ru.dalvoza.code_scanner.presentation.code.CodeScannerFragment

/**
 * The app's [CodeScannerRouter] (CustomerApp registers it): the code scanner screen over the
 * configuration that it reads from its "configuration" argument.
 */
class CodeScannerScreenRouter : CodeScannerRouter {

    /**
     * The configuration is stored under "configuration", so the screen has to read that same key.
     * Because it sits in the arguments, it is there again when the fragment is recreated.
     */
    override fun createFragment(screenConfig: ScreenConfig): Fragment =
        CodeScannerFragment().apply { arguments = bundleOf("configuration" to screenConfig) }

    /** Nothing outside the scanner screen shows or hides its viewfinder in this app. */
    override fun viewfinderActivations(): Flow<Boolean> = emptyFlow()
}

/*
 * Long-click listener for the code scanner screen.
 */
package ru.dalvoza.code_scanner.presentation.code;

import android.view.View;

public final class CodeScannerLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View it) {
        CodeScannerFragment.Companion companion = CodeScannerFragment.Companion;
        // Returning true marks the long click as consumed, so the view runs no further long-press
        // handling.
        return true;
    }
}

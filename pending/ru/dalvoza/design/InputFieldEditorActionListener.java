/*
 * Routes editor actions from a TextView to the static InputFieldView.onEditorAction for the one
 * input field stored here.
 */
package ru.dalvoza.design;

import android.view.KeyEvent;
import android.widget.TextView;

public final class InputFieldEditorActionListener implements TextView.OnEditorActionListener {
    public final InputFieldView inputField;

    public InputFieldEditorActionListener(InputFieldView inputFieldView) {
        this.inputField = inputFieldView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the action id is passed on and the TextView and KeyEvent are dropped. The returned
        // flag tells the framework whether the action was consumed.
        return InputFieldView.onEditorAction(this.inputField, i);
    }
}

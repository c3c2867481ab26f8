/*
 * Forwards only afterTextChanged to the callback currently held in the shared Ref.ObjectRef, so
 * its owner can swap or clear it later; while the element is null, changes are ignored.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class ObjectRefTextWatcher(
    val callbackRef: Ref.ObjectRef<((Editable) -> Unit)?>
): TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        callbackRef.element?.invoke(s)
    }
}

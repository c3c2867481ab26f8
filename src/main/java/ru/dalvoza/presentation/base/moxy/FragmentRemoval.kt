/*
 * Returns true when this fragment, or failing that its nearest qualifying ancestor, is being
 * removed without its state saved.
 */
package ru.dalvoza.presentation.base.moxy

import androidx.fragment.app.Fragment

fun Fragment.isRemovingInHierarchy(): Boolean {
    if (!isRemoving || isStateSaved) {
        val parent = parentFragment
        return parent != null && parent.isRemovingInHierarchy()
    }
    return true
}

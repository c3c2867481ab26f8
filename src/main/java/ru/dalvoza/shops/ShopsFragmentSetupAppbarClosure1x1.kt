/*
 * A callback that, when invoked, applies the captured view type to the captured shops fragment.
 */
package ru.dalvoza.shops

import ru.dalvoza.ShopsViewType

internal class ShopsFragmentSetupAppbarClosure1x1(
    private val fragment: ShopsFragment,
    private val viewType: ShopsViewType
) : () -> Unit {

    override fun invoke() {
        fragment.applyViewType(viewType)
    }
}

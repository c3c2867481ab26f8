/*
 * Sends each checked-state change to the presenter's setRegionFiltered; the cast throws if the
 * presenter is not a ShopsListener.
 */
package ru.dalvoza.shops

import android.widget.CompoundButton

class ShopsCheckedListener(
    private val fragment: ShopsFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        (fragment.presenter as ShopsListener).setRegionFiltered(isChecked)
    }
}

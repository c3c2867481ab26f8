/*
 * Parcelable display data for a delivery state.
 */
package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a delivery state is shown: its title and the colour (a hex string) behind it.
 */
@Parcelize
data class StateDisplay(val title: String, val color: Color2) : Parcelable {

    /**
     * The colour wraps one string, under the name brandGreen.
     */
    @Parcelize
    data class Color2(val brandGreen: String) : Parcelable
}

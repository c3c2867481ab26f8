package ru.dalvoza.screen

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * The texts of the delivery address screen (DeliveryAddressFragment): its title, the description
 * above the address (none when null), and whether the address chooser opens at once while no
 * address is chosen.
 */
@Parcelize
data class DeliveryAddressUi(
    @StringRes val titleResId: Int,
    @StringRes val actionTextResId: Int?,
    val goToSelectAddressWhenEmpty: Boolean,
) : Parcelable

/*
 * Declares a pickup selection listener on a fragment and a pickup screen that accepts items of any
 * type.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import app.navigation.FragmentScreen
import pickup.PickupSelection

interface PickupNavigator {

    fun selectPickup(target: Fragment, listener: (PickupSelection) -> Unit)

    fun pickupScreen(items: List<*>): FragmentScreen
}

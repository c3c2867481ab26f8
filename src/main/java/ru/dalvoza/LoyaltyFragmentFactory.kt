/*
 * Contract for creating the loyalty screen as a LoyaltyFragment.
 */
package ru.dalvoza

import ru.dalvoza.ui.LoyaltyFragment

interface LoyaltyFragmentFactory {

    fun createLoyaltyFragment(): LoyaltyFragment
}

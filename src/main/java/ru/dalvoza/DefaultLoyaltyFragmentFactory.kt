/*
 * Builds the loyalty screen, giving it an arguments Bundle while keeping any existing one.
 */
package ru.dalvoza

import android.os.Bundle
import ru.dalvoza.ui.LoyaltyFragment

class DefaultLoyaltyFragmentFactory : LoyaltyFragmentFactory {
    override fun createLoyaltyFragment(): LoyaltyFragment {
        return LoyaltyFragment().apply {
            this.arguments = this.arguments ?: Bundle()
        }
    }
}

/*
 * Carries the display values and toggle callback for the spend-bonuses row, plus a fixed sample
 * instance.
 */
package ru.dalvoza.cart.bonus

data class SpendBonusesState(
    val amount: String,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val enabled: Boolean,
)

fun fakeSpendBonusesState(): SpendBonusesState = SpendBonusesState(
    amount = "1000",
    isChecked = true,
    onCheckedChange = {},
    enabled = true,
)

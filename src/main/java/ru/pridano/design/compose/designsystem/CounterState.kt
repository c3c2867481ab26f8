/*
 * Holds a counter's value, whether the plus and minus controls are enabled, and the callbacks they
 * fire. The enabled flags are stored as given and are not derived from count.
 */
package ru.pridano.design.compose.designsystem

class CounterState(
    val count: Int,
    val plusEnabled: Boolean,
    val minusEnabled: Boolean,
    val onPlusClick: () -> Unit,
    val onMinusClick: () -> Unit,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CounterState) return false
        if (count != other.count) return false
        if (plusEnabled != other.plusEnabled) return false
        if (minusEnabled != other.minusEnabled) return false
        // Callbacks compare by identity, so fresh lambdas make otherwise equal states differ.
        if (onPlusClick != other.onPlusClick) return false
        if (onMinusClick != other.onMinusClick) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hash is its own value, so the hash starts from count. For example, count 2 with
        // plusEnabled true gives 2*31+1231 = 1293 after the next step.
        var result = count
        result = 31 * result + plusEnabled.hashCode()
        result = 31 * result + minusEnabled.hashCode()
        result = 31 * result + onPlusClick.hashCode()
        result = 31 * result + onMinusClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "CounterState(count=$count, plusEnabled=$plusEnabled, minusEnabled=$minusEnabled, onPlusClick=$onPlusClick, onMinusClick=$onMinusClick)"
    }
}

/*
 * Orders items by name after casting each to BaseContactState; compareValues puts null names
 * first.
 */
package ru.dalvoza.phone.presentation

import java.util.Comparator
import ru.pridano.design.compose.designsystem.BaseContactState

class DisplayNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as BaseContactState).name, (b as BaseContactState).name)
    }
}

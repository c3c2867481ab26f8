/*
 * Sorts pairs in ascending order of their Double second element.
 */
package shop

import java.util.Comparator

class PairSecondComparator<T> : Comparator<Pair<T, Double>> {
    override fun compare(a: Pair<T, Double>, b: Pair<T, Double>): Int = compareValues(a.second, b.second)
}

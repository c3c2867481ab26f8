/*
 * Sorts pairs by their Double second element in ascending order, the same as PairSecondComparator.
 */
package shop

class PairValueComparator<T> : java.util.Comparator<kotlin.Pair<T, Double>> {
    override fun compare(a: kotlin.Pair<T, Double>, b: kotlin.Pair<T, Double>): Int =
        kotlin.comparisons.compareValues(a.second, b.second)
}

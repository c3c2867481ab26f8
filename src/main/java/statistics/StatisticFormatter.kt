/*
 * One method turns a parameter into display text, returned as a CharSequence so it may carry
 * styling.
 */
package statistics

/** Gives the texts of a seller's statistics (StatisticView, ParameterDelegate). */
interface StatisticFormatter {
    fun formatParameter(parameter: StatsParameter): CharSequence
}

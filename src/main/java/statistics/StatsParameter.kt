package statistics

/**
 * One parameter of a seller's statistics group, shown as a chip (ParameterDelegate); its text
 * comes from [StatisticFormatter.formatParameter].
 */
interface StatsParameter

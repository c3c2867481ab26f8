package statistics

/** A group of a seller's statistics: the parameters that StatsHolderDelegate shows as chips. */
data class StatsHolderItem(val statsParameters: List<StatsParameter>)

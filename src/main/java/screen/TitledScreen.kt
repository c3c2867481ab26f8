package screen

/** A screen's state with the title of its top bar and what the bar's back button does. */
data class TitledScreen<T>(
    val screenStateValue: T,
    val title: String,
    val onBackClick: () -> Unit,
)

package app.option

/**
 * The absence of a value.
 */
object None : Option<Nothing>() {
    /**
     * Always null, so callers can read value without checking the subtype.
     */
    override val value: Nothing?
        get() = null

    override val orNull: Nothing?
        get() = null

    override fun toString(): String {
        return "None"
    }
}

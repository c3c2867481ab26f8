package app.option

/**
 * An optional value: either a [Some] holding a value or [None].
 *
 * @see None
 * @see Some
 */
sealed class Option<out T : Any> {
    /**
     * Returns the content of this [Option], or `null` if this instance is a [None].
     */
    abstract val value: T?

    /**
     * Returns the content of this [Option], or `null` if this instance is a [None].
     */
    abstract val orNull: T?

    operator fun component1(): T? = value
}

/*
 * Holds a non-null value, which value and orNull both return.
 */
package app.option

/**
 * A representation of a non-[null] value.
 */
class Some<out T : Any>(override val value: T) : Option<T>() {

    override val orNull: T?
        get() = this.value

    override fun equals(other: Any?): Boolean {
        // Compares by wrapped value, so Some(1) equals Some(1) but never equals None.
        return this === other || other is Some<*> && this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        return "Some($value)"
    }
}

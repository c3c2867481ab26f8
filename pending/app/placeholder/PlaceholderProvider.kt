package app.placeholder

import app.di.Factory

object PlaceholderProvider: Factory<PlaceholderValue> {
    /**
     * Builds a new instance on every call instead of sharing one.
     */
    override fun get(): PlaceholderValue {
        return PlaceholderValue()
    }
}

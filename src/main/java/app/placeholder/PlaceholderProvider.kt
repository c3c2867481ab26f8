/*
 * Dagger factory whose get() returns a new PlaceholderValue on every call, never a shared
 * instance.
 */
package app.placeholder

import dagger.internal.Factory

object PlaceholderProvider: Factory<PlaceholderValue> {
    override fun get(): PlaceholderValue {
        return PlaceholderValue()
    }
}

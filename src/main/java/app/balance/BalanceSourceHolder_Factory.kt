/*
 * Dagger factory whose get() builds a new BalanceSourceHolder on each call, reading nothing from
 * the provider it was given.
 */
package app.balance

import dagger.internal.Factory
import javax.inject.Provider

/** Gives a [BalanceSourceHolder], which keeps nothing of the data source handed in. */
class BalanceSourceHolder_Factory(
    @Suppress("UNUSED_PARAMETER") dataSource: Provider<*>
) : Factory<BalanceSourceHolder> {

    override fun get(): BalanceSourceHolder = BalanceSourceHolder()
}

/*
 * Dagger factory that builds a new AddressHolder on each get(), asking addressSource for a source
 * at that moment rather than at construction.
 */
package app.device

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.address.choose.addressfactory.AddressSource

/**
 * The address chooser's address holder (AddressChooseComponentImpl's kind 5), started from the
 * initial address source that [addressSource] gives.
 */
class AddressHolderProvider(
    private val addressSource: Provider<AddressSource>,
    private val kind: Int,
) : Factory<AddressHolder> {
    override fun get() = AddressHolder(addressSource.get())
}

/*
 * Chooses the AddressSource that seeds the address choice, based on the AddressChooseMode, and
 * acts as a dagger Factory whose four dependencies arrive as providers. All of the choosing
 * happens in get(). The component wraps this class in a caching provider, so there get() runs at
 * most once per component.
 */
package addresschoose.di

import javax.inject.Provider
import dagger.internal.Factory
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.address.choose.addressfactory.AddressSource
import ru.dalvoza.domain.address.choose.addressfactory.UserLocationInitialAddressFactory
import ru.dalvoza.domain.address.choose.addressfactory.UserRegionInitialAddressFactory
import ru.dalvoza.domain.address.choose.addressfactory.ValueFullInitialAddressFactory

class InitialAddressFactoryProvider(
    private val strategyProvider: Provider<AddressChooseMode>,
    private val valueFullFactoryProvider: Provider<ValueFullInitialAddressFactory.Factory>,
    private val userLocationFactoryProvider: Provider<UserLocationInitialAddressFactory>,
    private val userRegionFactoryProvider: Provider<UserRegionInitialAddressFactory>
) : Factory<AddressSource> {

    /**
     * The mode and the value-full factory are fetched on every call, even when the factory goes
     * unused. With no else branch, the when compiles only while its three cases cover every mode,
     * so a new mode needs a branch here. Example: EnterManually with no initialAddress gives the
     * user-region source, just as Choose does.
     */
    override fun get(): AddressSource {
        val strategy = strategyProvider.get()
        val valueFullFactory = valueFullFactoryProvider.get()

        // An explicit initial address wins; otherwise the source depends on the mode
        return strategy.initialAddress?.let { address ->
            valueFullFactory.create(address)
        } ?: when (strategy) {
            is AddressChooseMode.ChooseMode.Skip -> userLocationFactoryProvider.get()
            is AddressChooseMode.ChooseMode.Choose -> userRegionFactoryProvider.get()
            is AddressChooseMode.EnterManually -> userRegionFactoryProvider.get()
        }
    }
}

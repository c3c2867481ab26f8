/*
 * Builds the address-choosing component from the app-level component, the auth holder's instance
 * and the mode carried in Args, then passes it through keep together with its key and args.
 */
package addresschoose.di

import app.di7.ComponentHolder
import cache.ComponentArgsCache
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.address.choose.AddressChooseMode

object AddressChooseComponentFactory
    : ComponentArgsCache<AddressChooseComponent, AddressChooseComponentFactory.Args>() {

    data class Args(val strategy : AddressChooseMode)

    override fun create(args : Args, key : String) : AddressChooseComponent {
        /**
         * Both parents must exist before create runs: a null ComponentHolder.component raises
         * RuntimeException, and a null AuthComponent.Holder.instance makes requireNotNull throw
         * IllegalArgumentException.
         */
        val component = (ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get"))
        return keep(key, AddressChooseComponentImpl(
            component,
            requireNotNull(AuthComponent.Holder.instance),
            args.strategy
        ), args)
    }
}

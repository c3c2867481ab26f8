/*
 * Builds a RouteComponent once, on first read of component, from the app component and the auth
 * data component. A DoubleCheck-memoized data source provider is stored on the component and is
 * also passed through ReclamationReasonDependencies into HowToGetUseCaseFactory, which, together
 * with a dispatchers provider, feeds the view-model factory set on the component.
 */
package ru.dalvoza.shops.dialogs.route.di

import app.di7.ComponentHolder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import store.StoreFactory as RemindReluctanceFactory
import app.reclamation2.IntEquality as RemindModule
import route.RouteComponent
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.dialogs.route.domain.HowToGetUseCaseFactory
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetDependencies
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModelFactory
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModelImpl

object HowToGetInjector {

	// Assembles the route component and its providers on first access.
	val component: Lazy<RouteComponent> = lazy {

		val appComponent = ComponentHolder.component

		// Throws IllegalArgumentException if AuthComponent.Holder.instance is still null when the
		// lazy first runs; the lazy then keeps no value and runs again on the next access.
		val dataComponent = requireNotNull(AuthComponent.Holder.instance)

		val module = RemindModule()

		val depends = RouteComponent(
		).also { component ->
			val dataSourceProvider = DoubleCheck.provider(
				RemindReluctanceFactory.create(
					module,
					RouteComponent.AppDependencies(
						appComponent
					)
				)
			)
			component.dataSourceProvider = dataSourceProvider

			val deps = RouteComponent.DataDependencies(
				dataComponent
			)

			// This depends shadows the outer one only inside also, and the lazy still returns the
			// component itself.
			val depends = ReclamationReasonDependencies(
				dataSourceProvider,
				deps
			)

			component.howToGetViewModelFactory = InstanceFactory.create<HowToGetViewModelImpl.HowToGetViewModelFactory>(
				HowToGetViewModelFactory(
					HowToGetDependencies(
						InstanceFactory.create(
							HowToGetUseCaseFactory(
								depends
							)
						),
						RouteComponent.DispatchersProvider(
							appComponent
						)
					)
				)
			)
		}

		depends
	}
}

package ru.dalvoza.shops.dialogs.route.di

import app.di7.ComponentHolder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import factories.RemindReluctanceFactory
import modules.RemindModule
import route.RouteComponent
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.dialogs.route.domain.HowToGetUseCaseFactory
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetDependencies
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModelFactory

object HowToGetInjector {

	// Assembles the route component and its providers on first access.
	val component: Lazy<RouteComponent> = lazy {

		val appComponent = ComponentHolder.get()

		val dataComponent = AuthComponent.Holder.INSTANCE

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
			// Stored on the component and also passed into the use-case dependencies below, so
			// both share the single DoubleCheck instance rather than each building its own data
			// source.
			component.dataSourceProvider = dataSourceProvider

			val deps = RouteComponent.DataDependencies(
				dataComponent
			)

			val depends = ReclamationReasonDependencies(
				dataSourceProvider,
				deps
			)

			component.howToGetViewModelFactory = InstanceFactory.create(
				HowToGetViewModelFactory(
					HowToGetDependencies(
						InstanceFactory.create(
							HowToGetUseCaseFactory(
								depends
							)
						),
						RouteComponent.ShopDependencies(
							appComponent
						)
					)
				)
			)
		}

		// Returned as the lazy value; the inner "depends" shadows this name only inside the also
		// block.
		depends
	}
}

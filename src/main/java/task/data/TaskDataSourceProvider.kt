/*
 * Dagger factory that builds a new TaskRepository on each get() from six providers, one for each
 * constructor argument.
 */
package task.data

import appinfo.ApplicationInfo
import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.order.ShopsSourceUseCase
import ru.dalvoza.data.order.ShopsSourceUseCaseFactory
import ru.dalvoza.data.task.TaskRepository
import serialization.JsonSerializer
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class TaskDataSourceProvider(
	schedulersProvider: g_2<RxSchedulers>,
	networkProvider: g_2<Network>,
	taskApiProvider: g_2<ActionReasonApi>,
	jsonSerializerProvider: g_2<JsonSerializer>,
	applicationInfoProvider: g_2<ApplicationInfo>,
	populateOrderShopProvider: ShopsSourceUseCaseFactory
) : c_2<TaskRepository> {

	/**
	 * Each field keeps its constructor argument under the Provider type, and get() pulls a fresh
	 * value from each at call time.
	 */
	val schedulersProvider: a_2<RxSchedulers> = schedulersProvider
	val networkProvider: a_2<Network> = networkProvider
	val taskApiProvider: a_2<ActionReasonApi> = taskApiProvider
	val jsonSerializerProvider: a_2<JsonSerializer> = jsonSerializerProvider
	val applicationInfoProvider: a_2<ApplicationInfo> = applicationInfoProvider
	/**
	 * The shop factory is stored as a Provider of ShopsSourceUseCase, so its get() supplies the
	 * repository's last argument.
	 */
	val populateOrderShopProvider: a_2<ShopsSourceUseCase> = populateOrderShopProvider

	/**
	 * Arguments follow the repository constructor's order: schedulers, network, reason API,
	 * serializer, app info, shop use case.
	 */
	override fun get() = TaskRepository(
		schedulersProvider.get(),
		networkProvider.get(),
		taskApiProvider.get(),
		jsonSerializerProvider.get(),
		applicationInfoProvider.get(),
		populateOrderShopProvider.get()
	)
}

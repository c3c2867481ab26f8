package app.catalog.di

import android.content.Context
import app.checkout.CheckDataSource
import app.di2.AppComponent
import app.di7.RouterProvider
import app.info.ApplicationInfo
import app.inject.DataSourceProvider
import app.mapkit.MapKitRefCounter
import io.sentry.config.b_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource

/**
 * Each nested provider reads from AppComponent or DataComponent when get() is called and runs the
 * value through b_2.h before returning it.
 */
class CatalogComponent(
  module: MapKitRefCounter,
  private val component: AppComponent,
  private val dataComponent: DataComponent
) {
  /**
   * Public, unlike the other providers, so code outside this module can use it.
   */
  class ContextProvider(
    private val component: AppComponent
  ) : DataSourceProvider<Context> {
    override fun get(): Context {
      return component.context.also { b_2.h(it) }
    }
  }

  internal class ProfileProvider(
    private val component: AppComponent
  ) : DataSourceProvider<ApplicationInfo> {
    override fun get(): ApplicationInfo {
      return component.database.also { b_2.h(it) }
    }
  }

  /**
   * Returns component.eventBus typed as RxSchedulers; the type is set by AppComponent.
   */
  internal class RxProvider(
    private val component: AppComponent
  ) : DataSourceProvider<RxSchedulers> {
    override fun get(): RxSchedulers {
      return component.eventBus.also { b_2.h(it) }
    }
  }

  internal class EmployeeProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<ProfileDataSource> {
    override fun get(): ProfileDataSource {
      return dataComponent.employeeProfile.also { b_2.h(it) }
    }
  }

  internal class GoProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<CheckDataSource> {
    override fun get(): CheckDataSource {
      return dataComponent.checkDataSource.also { b_2.h(it) }
    }
  }

  /**
   * Returns component.rxBus typed as CoroutineDispatchers.
   */
  internal class CoreRxProvider(
    private val component: AppComponent
  ) : DataSourceProvider<CoroutineDispatchers> {
    override fun get(): CoroutineDispatchers {
      return component.rxBus.also { b_2.h(it) }
    }
  }

  internal class CatalogProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<CatalogDataSource> {
    override fun get(): CatalogDataSource {
      return dataComponent.catalogDataSource.also { b_2.h(it) }
    }
  }

  /**
   * Keeps a reference to this instance for use by code built later in this component.
   */
  private val self: CatalogComponent = this

  private val coreRxProvider = CoreRxProvider(component)

  private val employeeProvider = EmployeeProvider(
    dataComponent
  )

  private val goProvider = GoProvider(
    dataComponent
  )

  private val catalogProvider = CatalogProvider(
    dataComponent
  )

  private val contextProvider = ContextProvider(component)

  private val profileProvider = ProfileProvider(component)

  private val rxProvider = RxProvider(component)

  /**
   * Wraps the MapKitRefCounter passed to the constructor; module is kept only through this field.
   */
  private val scannerModule = RouterProvider(module)
}

/*
 * Supplies a ShopFiltersViewModelImpl.Factory from the raw holder provider and defines two
 * providers. Each reads one object from AppComponent and rejects null via Dagger's
 * checkNotNullFromComponent.
 */
package app.di.shops;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModelImpl;

import app.di2.AppComponent;
import appinfo.ApplicationInfo;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;

public final class ShopFiltersComponent implements ShopFiltersComponentApi {
  public Provider<StoreFactory> filtersProvider;

  /**
   * Raw Provider: getFiltersArgs casts its result, so a holder supplying any other type fails with
   * ClassCastException at that call.
   */
  public Provider holder;

  @Override
  public final ShopFiltersViewModelImpl.Factory getFiltersArgs() {
    return (ShopFiltersViewModelImpl.Factory) holder.get();
  }

  public static final class ShopFiltersAnalyticsProvider implements Provider<ApplicationInfo> {
    public final AppComponent component;

    public ShopFiltersAnalyticsProvider(
        AppComponent component) {
      this.component = component;
    }

    @Override
    public final ApplicationInfo get() {
      // Returns component.database() typed as ApplicationInfo, whatever the class name suggests.
      ApplicationInfo database = component.database();
      dagger.internal.Preconditions.checkNotNullFromComponent(database);
      return database;
    }
  }

  public static final class ShopFiltersRepositoryProvider implements Provider<CoroutineDispatchers> {
    public final AppComponent component;

    public ShopFiltersRepositoryProvider(
        AppComponent component) {
      this.component = component;
    }

    @Override
    public final CoroutineDispatchers get() {
      // Returns the component's rxBus() value as CoroutineDispatchers; a null from AppComponent
      // throws rather than reaching the caller.
      CoroutineDispatchers rxBus = component.rxBus();
      dagger.internal.Preconditions.checkNotNullFromComponent(rxBus);
      return rxBus;
    }
  }
}

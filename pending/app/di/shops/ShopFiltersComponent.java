package app.di.shops;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModelImpl;

import core.AppComponent;

import inject.DataSourceProvider;
import inject.ProlongComponent;

import shops.ShopsDependencies;

import storage.Database;

import store.StoreFactory;

public final class ShopFiltersComponent implements ShopFiltersComponentApi {
  public DataSourceProvider<StoreFactory> filtersProvider;

  public ProlongComponent holder;

  @Override
  public final ShopFiltersViewModelImpl.Factory getFiltersArgs() {
    // Unchecked cast of the held instance; holder must be set and hold a
    // ShopFiltersViewModelImpl.Factory, or this throws.
    return (ShopFiltersViewModelImpl.Factory) holder.instance;
  }

  public static final class ShopFiltersAnalyticsProvider implements DataSourceProvider {
    public final AppComponent component;

    public ShopFiltersAnalyticsProvider(
        ShopsDependencies component) {
      // Stores a ShopsDependencies in a field typed AppComponent, which compiles only if
      // ShopsDependencies is assignable to AppComponent.
      this.component = component;
    }

    @Override
    public final Object get() {
      Database database = component.getDatabase();
      dagger.internal.Preconditions.checkNotNullFromComponent(database);
      return database;
    }
  }

  public static final class ShopFiltersRepositoryProvider implements DataSourceProvider {
    public final AppComponent component;

    public ShopFiltersRepositoryProvider(
        ShopsDependencies component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Returns the component's getRxBus result, which is typed CoroutineDispatchers, after
      // passing it to h.
      CoroutineDispatchers rxBus = component.getRxBus();
      dagger.internal.Preconditions.checkNotNullFromComponent(rxBus);
      return rxBus;
    }
  }
}

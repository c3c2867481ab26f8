package app.di4;

import android.content.Context;

import addresses.AddressesDataSource;

import appinfo.ApplicationInfo;

import dependencies.AppComponent;

import graph.AppComponentImpl;

import providers.DataSourceProvider;
import providers.ProlongComponent;

import ru.dalvoza.address.autocomplete.presentation.AddressAutocompleteViewModelImpl;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.data.di.DataComponentImpl;

import store.StoreFactory;

/**
 * Exposes the autocomplete view model factory by reading it from factoryProvider; both public
 * fields must be set before getViewModel is called.
 */
public final class AutocompleteComponentImpl implements AutocompleteViewModelProvider {

    public ProlongComponent factoryProvider;

    public DataSourceProvider<StoreFactory> dependenciesProvider;

    @Override
    public AddressAutocompleteViewModelImpl.Factory getViewModel() {
        return (AddressAutocompleteViewModelImpl.Factory) factoryProvider.instance;
    }

    /**
     * Hands out the Context taken from the app component on every get call.
     */
    public static final class ContextProvider implements DataSourceProvider {
        public final AppComponent component;

        public ContextProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Context context = component.getContext();
            // The value is passed to b_2.h before it is returned, on every call.
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * Hands out the ApplicationInfo that the app component returns from getDatabase.
     */
    public static final class RepositoryProvider implements DataSourceProvider {
        public final AppComponent component;

        public RepositoryProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ApplicationInfo applicationInfo = component.getDatabase();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    /**
     * Hands out the RxSchedulers that the app component returns from getEventBus.
     */
    public static final class RxSchedulersProvider implements DataSourceProvider {
        public final AppComponent component;

        public RxSchedulersProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public Object get() {
            RxSchedulers schedulers = component.getEventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
            return schedulers;
        }
    }

    /**
     * Hands out the AddressesDataSource that the data component returns from notifications.
     */
    public static final class GatewayProvider implements DataSourceProvider {
        public final DataComponent component;

        public GatewayProvider(DataComponentImpl component) {
            this.component = component;
        }

        @Override
        public Object get() {
            AddressesDataSource dataSource = component.notifications();
            dagger.internal.Preconditions.checkNotNullFromComponent(dataSource);
            return dataSource;
        }
    }
}

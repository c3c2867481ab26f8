/*
 * Supplies the address autocomplete view model factory and turns application and data component
 * accessors into javax.inject Providers. getViewModel reads the factory from factoryProvider, so
 * that field must be set before the first call. Each nested provider keeps its component and calls
 * one accessor on every get. It then passes the result through Dagger's non-null check, so a null
 * from the component fails at lookup as a NullPointerException rather than later.
 */
package app.di4;

import android.content.Context;

import addresses.AddressesDataSource;

import appinfo.ApplicationInfo;

import app.di2.AppComponent;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import javax.inject.Provider;

import ru.dalvoza.address.autocomplete.presentation.AddressAutocompleteViewModelImpl;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.data.di.DataComponentImpl;

public final class AutocompleteComponentImpl implements AutocompleteViewModelProvider {

    /**
     * This is a raw provider. Whatever it yields must be an
     * AddressAutocompleteViewModelImpl.Factory, or the cast in getViewModel throws
     * ClassCastException.
     */
    public Provider factoryProvider;

    public Provider<StoreFactory> dependenciesProvider;

    @Override
    public AddressAutocompleteViewModelImpl.Factory getViewModel() {
        return (AddressAutocompleteViewModelImpl.Factory) factoryProvider.get();
    }

    public static final class ContextProvider implements Provider {
        public final AppComponent component;

        public ContextProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Context context = component.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class RepositoryProvider implements Provider {
        public final AppComponent component;

        public RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // Returns whatever the component's database() accessor yields, typed as
            // ApplicationInfo.
            ApplicationInfo applicationInfo = component.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class RxSchedulersProvider implements Provider {
        public final AppComponent component;

        public RxSchedulersProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            RxSchedulers schedulers = component.eventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
            return schedulers;
        }
    }

    public static final class GatewayProvider implements Provider {
        public final DataComponent component;

        /**
         * Takes the concrete implementation but stores it under the DataComponent interface, so
         * get can call only interface methods.
         */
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

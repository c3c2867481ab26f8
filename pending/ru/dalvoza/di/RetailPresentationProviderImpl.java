package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import application.AppComponentImpl;
import bonus.BonusRepository;
import inject.DataSourceProvider;
import inject.ProlongComponent;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.presentation.LoyaltyComponentImpl;
import store.StoreFactory;

/**
 * Holds the wiring for the retail presentation. The fields are public, mutable and assigned after
 * construction.
 */
public final class RetailPresentationProviderImpl implements RetailPresentationProvider {
    public RetailPresentationProviderImpl.AuthFactory authFactory;
    public RetailPresentationProviderImpl.DataProvider dataProvider;
    public DataSourceProvider<StoreFactory> storeFactoryProvider;
    public ProlongComponent presentationHolder;

    /**
     * Each nested provider resolves its value on every get() and passes it through
     * io.sentry.config.b_2.h before returning it. No instance is cached here.
     */
    public static final class AuthFactory implements DataSourceProvider {
        public final AppComponent appComponent;

        public AuthFactory(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    /**
     * The ApplicationInfo comes from getDatabase on the app component.
     */
    public static final class ConfigFactory implements DataSourceProvider {
        public final app.AppComponent appComponent;

        public ConfigFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ApplicationInfo applicationInfo = this.appComponent.getDatabase();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class ContextFactory implements DataSourceProvider {
        public final app.AppComponent appComponent;

        public ContextFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            Context context = this.appComponent.getContext();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * The BonusRepository comes from syriNixDomain on the data component.
     */
    public static final class DataProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public DataProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            BonusRepository bonusRepository = this.appComponent.syriNixDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(bonusRepository);
            return bonusRepository;
        }
    }

    /**
     * Casts presentationHolder.instance to LoyaltyComponentFactory. A different type fails with
     * ClassCastException, and an unset holder fails with NullPointerException.
     */
    @Override
    public LoyaltyComponentImpl.LoyaltyComponentFactory getRetailPresentation() {
        return (LoyaltyComponentImpl.LoyaltyComponentFactory) this.presentationHolder.instance;
    }
}

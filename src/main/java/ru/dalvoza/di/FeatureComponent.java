/*
 * Turns two components into a set of providers and assembles a web page presenter factory from
 * them. The constructor wraps the components in seven small providers, and none of them calls its
 * component until get() runs, so construction touches nothing. presenterFactory hands those
 * providers, plus two factory lambdas, to a WebPageModule and wraps that module in a
 * WebPagePresenterFactory.
 */
package ru.dalvoza.di;

import appinfo.ApplicationInfo;
import app.auth.AuthSource;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import javax.inject.Provider;

/**
 * Builds its providers from two components. The app.di2.AppComponent supplies schedulers and config,
 * and the data AppComponent supplies analytics, profile, employee, auth and session. self refers
 * back to this instance.
 */
public final class FeatureComponent {
    /**
     * These fields are final and set once in the constructor. presenterFactory reuses the same
     * provider objects on every call.
     */
    public final AnalyticsFactory analyticsFactory;
    public final AuthFactory authFactory;
    public final ConfigFactory configFactory;
    public final EmployeeProvider employeeProvider;
    public final ProfileFactory profileFactory;
    public final RxProvider rxProvider;
    public final FeatureComponent self = this;
    public final SessionProvider sessionProvider;

    /**
     * This is a raw Provider returning Object, like every nested class here, so callers must cast
     * the result. get() asks the component on every call, and Dagger's check throws
     * NullPointerException on null.
     */
    public static final class AnalyticsFactory implements Provider {
        public final AuthComponent appComponent;

        public AnalyticsFactory(AuthComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            EventTracker eventTracker = this.appComponent.provideAnalytics();
            dagger.internal.Preconditions.checkNotNullFromComponent(eventTracker);
            return eventTracker;
        }
    }

    public static final class AuthFactory implements Provider {
        public final AuthComponent appComponent;

        public AuthFactory(AuthComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // This auth data source is also what the AuthTokenUseCase lambda in presenterFactory
            // reads through this provider.
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class ConfigFactory implements Provider {
        public final app.di2.AppComponent appComponent;

        public ConfigFactory(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // Reads ApplicationInfo from the component's database() method.
            ApplicationInfo applicationInfo = this.appComponent.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class EmployeeProvider implements Provider {
        public final AuthComponent appComponent;

        public EmployeeProvider(AuthComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // The employee profile source is a different ProfileDataSource type from the one
            // ProfileFactory returns, hence the fully qualified name.
            ru.dalvoza.domain.profile.employee.ProfileDataSource employeeDataSource = this.appComponent.getEmployeeProfile();
            dagger.internal.Preconditions.checkNotNullFromComponent(employeeDataSource);
            return employeeDataSource;
        }
    }

    public static final class ProfileFactory implements Provider {
        public final AuthComponent appComponent;

        public ProfileFactory(AuthComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    public static final class RxProvider implements Provider {
        public final app.di2.AppComponent appComponent;

        public RxProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // RxSchedulers come from eventBus() on app.di2.AppComponent.
            RxSchedulers rxSchedulers = this.appComponent.eventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(rxSchedulers);
            return rxSchedulers;
        }
    }

    public static final class SessionProvider implements Provider {
        public final AuthComponent appComponent;

        public SessionProvider(AuthComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // The session is an AuthSource from getAuthRepository(), a different type from the
            // AuthDataSource that AuthFactory returns.
            AuthSource authSource = this.appComponent.getAuthRepository();
            dagger.internal.Preconditions.checkNotNullFromComponent(authSource);
            return authSource;
        }
    }

    /**
     * The parameter roles must not be swapped. The first argument is app.di2.AppComponent and the
     * second is the data AppComponent, and each provider is bound to one of them.
     */
    public FeatureComponent(app.di2.AppComponent appComponent, AuthComponent appComponent2) {
        // The order of these assignments does not matter, because each provider constructor only
        // stores its component.
        this.rxProvider = new RxProvider(appComponent);
        this.analyticsFactory = new AnalyticsFactory(appComponent2);
        this.profileFactory = new ProfileFactory(appComponent2);
        this.employeeProvider = new EmployeeProvider(appComponent2);
        this.authFactory = new AuthFactory(appComponent2);
        this.sessionProvider = new SessionProvider(appComponent2);
        this.configFactory = new ConfigFactory(appComponent);
    }

    /** The web page screen's presenter factory, over this component's providers. */
    public ru.dalvoza.presentation.webpage.WebPagePresenterFactory presenterFactory() {
        // A new module and factory are made on each call. The AuthTokenUseCase lambda fetches the
        // auth data source when it is invoked, not now, and MoneyFormatter::new builds a fresh
        // formatter per invocation. The providers are passed positionally, so their order must
        // match the WebPageModule constructor.
        return new ru.dalvoza.presentation.webpage.WebPagePresenterFactory(new ru.dalvoza.presentation.webpage.WebPageModule(
                rxProvider, analyticsFactory, profileFactory, employeeProvider, authFactory, sessionProvider,
                () -> new ru.dalvoza.domain.auth.AuthTokenUseCase((AuthDataSource) authFactory.get()),
                ru.dalvoza.design.MoneyFormatter::new, configFactory));
    }
}

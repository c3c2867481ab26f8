package ru.dalvoza.di;

import appinfo.ApplicationInfo;
import app.auth.AuthSource;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.profile.employee.EmployeeDataSource;

/**
 * Builds its providers from two components. The app.AppComponent supplies schedulers and config,
 * and the data AppComponent supplies analytics, profile, employee, auth and session. self refers
 * back to this instance.
 */
public final class FeatureComponent {
    public final AnalyticsFactory analyticsFactory;
    public final AuthFactory authFactory;
    public final ConfigFactory configFactory;
    public final EmployeeProvider employeeProvider;
    public final ProfileFactory profileFactory;
    public final RxProvider rxProvider;
    public final FeatureComponent self = this;
    public final SessionProvider sessionProvider;

    /**
     * Every nested provider resolves its value on each get() and passes it through
     * io.sentry.config.b_2.h before returning it. No instance is cached here.
     */
    public static final class AnalyticsFactory implements inject.DataSourceProvider {
        public final AppComponent appComponent;

        public AnalyticsFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            EventTracker eventTracker = this.appComponent.provideAnalytics();
            dagger.internal.Preconditions.checkNotNullFromComponent(eventTracker);
            return eventTracker;
        }
    }

    public static final class AuthFactory implements inject.DataSourceProvider {
        public final AppComponent appComponent;

        public AuthFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The auth data source comes from authDomain on the data component.
         */
        @Override
        public Object get() {
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class ConfigFactory implements inject.DataSourceProvider {
        public final app.AppComponent appComponent;

        public ConfigFactory(app.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The ApplicationInfo comes from getDatabase on the app component.
         */
        @Override
        public Object get() {
            ApplicationInfo applicationInfo = this.appComponent.getDatabase();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class EmployeeProvider implements inject.DataSourceProvider {
        public final AppComponent appComponent;

        public EmployeeProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The employee data source comes from getEmployeeProfile on the data component.
         */
        @Override
        public Object get() {
            EmployeeDataSource employeeDataSource = this.appComponent.getEmployeeProfile();
            dagger.internal.Preconditions.checkNotNullFromComponent(employeeDataSource);
            return employeeDataSource;
        }
    }

    public static final class ProfileFactory implements inject.DataSourceProvider {
        public final AppComponent appComponent;

        public ProfileFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    public static final class RxProvider implements inject.DataSourceProvider {
        public final app.AppComponent appComponent;

        public RxProvider(app.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The RxSchedulers come from getEventBus on the app component.
         */
        @Override
        public Object get() {
            RxSchedulers rxSchedulers = this.appComponent.getEventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(rxSchedulers);
            return rxSchedulers;
        }
    }

    public static final class SessionProvider implements inject.DataSourceProvider {
        public final AppComponent appComponent;

        public SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The AuthSource comes from getAuthRepository on the data component.
         */
        @Override
        public Object get() {
            AuthSource authSource = this.appComponent.getAuthRepository();
            dagger.internal.Preconditions.checkNotNullFromComponent(authSource);
            return authSource;
        }
    }

    /**
     * The parameter roles must not be swapped. The first argument is app.AppComponent and the
     * second is the data AppComponent, and each provider is bound to one of them.
     */
    public FeatureComponent(app.AppComponent appComponent, AppComponent appComponent2) {
        this.rxProvider = new RxProvider(appComponent);
        this.analyticsFactory = new AnalyticsFactory(appComponent2);
        this.profileFactory = new ProfileFactory(appComponent2);
        this.employeeProvider = new EmployeeProvider(appComponent2);
        this.authFactory = new AuthFactory(appComponent2);
        this.sessionProvider = new SessionProvider(appComponent2);
        this.configFactory = new ConfigFactory(appComponent);
    }
}

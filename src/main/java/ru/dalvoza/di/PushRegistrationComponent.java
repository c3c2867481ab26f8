/*
 * Implements PushRegistrationDependencies on top of an app.di2.AppComponent, an AuthComponent, a
 * RegistrationModule and a PushDependencies. Most interface getters forward to a parent component
 * on every call and null-check the result, while getPopulatePlatformPushToken and
 * getDeviceRegistrationInteractor build new objects instead. The constructor wires providers in
 * dependency order: context, schedulers, notification dispatcher, crash reporter and application
 * info feed a cached PushDataQueueProvider. That provider feeds a DeferredQueueFactory inside
 * ClearUtil, which in turn feeds a cached PushActionsImpl. getPushDeliveryService returns that
 * cached PushActionsImpl, so it is built at most once per component.
 */
package ru.dalvoza.di;

import android.content.Context;

import com.google.gson.Gson;

import appinfo.ApplicationInfo;
import crashreport.CrashReporter;
import device.ClearUtil;
import injection.DeferredQueueFactory;
import app.logging.Logger;
import app.push.NotificationDispatcher;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import pushapi.PushActions;
import app.registration.PushTokenSource;
import registration2.RegistrationModule;
import registration2.RegistrationProvider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor;
import ru.dalvoza.device.registration.domain.PopulatePlatformPushToken;
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;
import ru.dalvoza.presentation.notification.deferred.PushQueueSender;
import serialization.JsonSerializer;
import usage.UsageTracker;

public final class PushRegistrationComponent implements PushRegistrationDependencies {

    public final PushRegistrationComponent component;
    public final app.di2.AppComponent appComponent;
    public final RegistrationModule registrationModule;
    public final ru.dalvoza.data.di.AuthComponent dataComponent;
    public final RegistrationProvider registrationProvider;
    public final PreferencesProvider preferencesProvider;
    public final ContextProvider contextProvider;
    public final IoSchedulerProvider ioSchedulerProvider;
    /**
     * Wrapped in DoubleCheck, so the queue sender is created on the first get() and reused after
     * that.
     */
    public final Provider<PushQueueSender> deferredNotificationProvider;
    public final Provider<PushActions> registrationRepoProvider;
    public final Provider<Logger> settingsProvider2;

    public PushRegistrationComponent(
            RegistrationModule registrationModule,
            app.di2.AppComponent appComponent,
            ru.dalvoza.data.di.AuthComponent dataComponent,
            PushDependencies preferencesComponent) {
        this.component = this;
        this.appComponent = appComponent;
        this.registrationModule = registrationModule;
        this.dataComponent = dataComponent;
        this.registrationProvider = new RegistrationProvider(registrationModule, 0);
        this.preferencesProvider = new PreferencesProvider(preferencesComponent);
        this.contextProvider = new ContextProvider(appComponent);
        // rxCoreProvider and pushPushTokenProvider stay local because only the queue provider
        // below uses them.
        RxCoreProvider rxCoreProvider = new RxCoreProvider(appComponent);
        PushPushTokenProvider pushPushTokenProvider = new PushPushTokenProvider(dataComponent);
        this.ioSchedulerProvider = new IoSchedulerProvider(appComponent);
        // Every provider passed here is already assigned above; moving this statement earlier
        // would hand null fields to PushDataQueueProvider.
        this.deferredNotificationProvider = DoubleCheck.provider(
                new PushDataQueueProvider(contextProvider,
                        rxCoreProvider,
                        preferencesProvider,
                        pushPushTokenProvider,
                        ioSchedulerProvider)
        );
        // The push actions (the switching provider's branch 1) get the
        // registration interactor, the push handler that ClearUtil's selector value picks, and the logger.
        ClearUtil pushHandlerProvider = new ClearUtil(
                        preferencesProvider,
                        new DeferredQueueFactory(
                                contextProvider,
                                deferredNotificationProvider,
                                ioSchedulerProvider
                        ),
                        1
                );
        // loggerProvider reads authRepository2() on each call, and the lambda below captures it
        // together with pushHandlerProvider.
        AppSessionProvider loggerProvider = new AppSessionProvider(appComponent);
        // On each run the lambda builds a new PushActionsImpl and casts registrationProvider.get()
        // to DeviceRegistrationInteractor; any other runtime type throws ClassCastException.
        Provider<PushActions> switchingProvider = () -> new PushActionsImpl(
                (DeviceRegistrationInteractor) registrationProvider.get(), pushHandlerProvider.get(), loggerProvider.get());
        // DoubleCheck makes the lambda run only once, on the first getPushDeliveryService(), and
        // returns that same instance afterwards.
        this.registrationRepoProvider = DoubleCheck.provider(switchingProvider);
        SettingsProvider settingsProvider = new SettingsProvider(appComponent);
        // PushLoggerProvider receives the LoggerFactory supplier, and DoubleCheck keeps whatever
        // it first produces.
        this.settingsProvider2 = DoubleCheck.provider(new PushLoggerProvider(settingsProvider));
    }

    @Override
    public Logger.LoggerFactory getLoggerFactory() {
        // Reads authStateHolder() on every call, which is the same source SettingsProvider uses.
        Logger.LoggerFactory loggerFactory = appComponent.authStateHolder();
        dagger.internal.Preconditions.checkNotNullFromComponent(loggerFactory);
        return loggerFactory;
    }

    @Override
    public RxSchedulers getRxSchedulers() {
        // Uses the same eventBus() source as RxCoreProvider and returns whatever it gives on each
        // call.
        RxSchedulers schedulers = appComponent.eventBus();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
        return schedulers;
    }

    @Override
    public PopulatePlatformPushToken getPopulatePlatformPushToken() {
        // Both sources are null-checked before construction, so a null from either parent throws
        // before any PopulatePlatformPushToken exists; each call returns a new instance.
        ru.dalvoza.data.di.AuthComponent dataDependencies = dataComponent;
        DeviceRegistrationDataSource registrationDataSource = dataDependencies.registrationDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(registrationDataSource);
        PushTokenSource pushTokenSource = dataDependencies.tokens();
        dagger.internal.Preconditions.checkNotNullFromComponent(pushTokenSource);
        return new PopulatePlatformPushToken(registrationDataSource, pushTokenSource);
    }

    @Override
    public DeviceRegistrationInteractor getDeviceRegistrationInteractor() {
        // Calls the static factory directly on every call rather than going through
        // registrationProvider, so this path and the PushActionsImpl path get their interactors
        // separately.
        return RegistrationProvider.createRegistrationUseCase(registrationModule);
    }

    @Override
    public Logger getLogger() {
        // The Logger comes from authRepository2(), as it does in AppSessionProvider.
        Logger logger = appComponent.authRepository2();
        dagger.internal.Preconditions.checkNotNullFromComponent(logger);
        return logger;
    }

    @Override
    public Gson getGson() {
        Gson gson = appComponent.gson();
        dagger.internal.Preconditions.checkNotNullFromComponent(gson);
        return gson;
    }

    @Override
    public Context getContext() {
        Context context = appComponent.context();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return context;
    }

    @Override
    public JsonSerializer getJsonSerializer() {
        JsonSerializer jsonSerializer = appComponent.jsonSerializer();
        dagger.internal.Preconditions.checkNotNullFromComponent(jsonSerializer);
        return jsonSerializer;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfo applicationInfo = appComponent.database();
        dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
        return applicationInfo;
    }

    @Override
    public CoroutineDispatchers getCoroutineDispatchers() {
        CoroutineDispatchers dispatchers = appComponent.rxBus();
        dagger.internal.Preconditions.checkNotNullFromComponent(dispatchers);
        return dispatchers;
    }

    @Override
    public UsageTracker getUsageTracker() {
        // The UsageTracker is read from networkClient() on every call.
        UsageTracker usageTracker = appComponent.networkClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(usageTracker);
        return usageTracker;
    }

    @Override
    public PushActions getPushDeliveryService() {
        // Delegates to the DoubleCheck-wrapped provider, so every call after the first returns the
        // same PushActionsImpl.
        return registrationRepoProvider.get();
    }

    /**
     * Each get() fetches a provider from getPushHandler() on PushDependencies, calls get() on that
     * provider, and then null-checks the result.
     */
    public static final class PreferencesProvider implements Provider<NotificationDispatcher> {

        public final PushDependencies preferencesComponent;

        public PreferencesProvider(PushDependencies preferencesComponent) {
            this.preferencesComponent = preferencesComponent;
        }

        @Override
        public NotificationDispatcher get() {
            NotificationDispatcher preferencesStore = preferencesComponent.getPushHandler().get();
            dagger.internal.Preconditions.checkNotNullFromComponent(preferencesStore);
            return preferencesStore;
        }
    }

    public static final class ContextProvider implements Provider<Context> {

        public final app.di2.AppComponent appComponent;

        public ContextProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            Context context = appComponent.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class RxCoreProvider implements Provider<RxSchedulers> {

        public final app.di2.AppComponent appComponent;

        public RxCoreProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            RxSchedulers schedulers = appComponent.eventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
            return schedulers;
        }
    }

    /**
     * Returns the CrashReporter that provideLocationCache() yields; it feeds only
     * PushDataQueueProvider.
     */
    public static final class PushPushTokenProvider implements Provider<CrashReporter> {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public PushPushTokenProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public CrashReporter get() {
            CrashReporter crashReporter = dataComponent.provideLocationCache();
            dagger.internal.Preconditions.checkNotNullFromComponent(crashReporter);
            return crashReporter;
        }
    }

    /**
     * Returns ApplicationInfo from database(), and is shared by PushDataQueueProvider and
     * DeferredQueueFactory.
     */
    public static final class IoSchedulerProvider implements Provider<ApplicationInfo> {

        public final app.di2.AppComponent appComponent;

        public IoSchedulerProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApplicationInfo get() {
            ApplicationInfo applicationInfo = appComponent.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    /**
     * Supplies the Logger that the constructor's lambda passes to PushActionsImpl.
     */
    public static final class AppSessionProvider implements Provider<Logger> {

        public final app.di2.AppComponent appComponent;

        public AppSessionProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Logger get() {
            Logger logger = appComponent.authRepository2();
            dagger.internal.Preconditions.checkNotNullFromComponent(logger);
            return logger;
        }
    }

    /**
     * Supplies the LoggerFactory that PushLoggerProvider receives; note that it uses
     * authStateHolder(), like getLoggerFactory().
     */
    public static final class SettingsProvider implements Provider<Logger.LoggerFactory> {

        public final app.di2.AppComponent appComponent;

        public SettingsProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Logger.LoggerFactory get() {
            Logger.LoggerFactory loggerFactory = appComponent.authStateHolder();
            dagger.internal.Preconditions.checkNotNullFromComponent(loggerFactory);
            return loggerFactory;
        }
    }
}

package app.payment.di;

import android.content.Context;

import app.core.CoreComponent;
import app.balance.BalanceSourceHolder_Factory;
import delivery2.DeliveryDataSource;
import app.info.ApplicationInfo;
import app.inject.DataSourceProvider;
import app.inject.ProlongComponent;
import app.logging.Logger;
import app.root.AppComponent;
import app.store.StoreFactory;
import delivery2.DeliveryUseCaseProvider;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.order.OrderDataSource;
import ru.dalvoza.domain.order.OrderGateway;
import ru.dalvoza.domain.order.SuggestionSource;
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder_Factory;
import ru.dalvoza.domain.order.employee.GetSoftposAccessCode_Factory;
import ru.dalvoza.domain.payment.CustomerPaymentUseCaseFactory;
import ru.dalvoza.domain.payment.PaymentFlowUseCaseProvider;
import ru.dalvoza.domain.payment.PaymentUseCaseFactory;
import ru.dalvoza.domain.payment.PollPaymentSuccessUseCaseFactory;
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCaseProvider;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.domain.task.TaskDataSource;
import ru.dalvoza.order.payment.new_payment.presentation.PaymentComponentImpl;
import ru.dalvoza.presentation.referral.CreatePaymentResultDeeplinkFactory;

/**
 * Holds the providers for the payment screen. Every field is public and mutable, and none is set
 * here, so each stays null until it is assigned from outside.
 */
public final class PaymentComponent implements PaymentComponentHolder {
   public PaymentComponent.SchedulerProvider schedulersProvider;
   public PaymentComponent.ProfileProvider profileProvider;
   /**
    * orderProvider is typed OrderSourceProvider, which yields a SuggestionSource, not the
    * OrderDataSource that OrderProvider yields.
    */
   public PaymentComponent.OrderSourceProvider orderProvider;
   public PaymentComponent.CommonProvider commonProvider;
   /**
    * ioScheduler holds an RxProvider, which yields CoroutineDispatchers rather than RxSchedulers.
    */
   public PaymentComponent.RxProvider ioScheduler;
   public BalanceSourceHolder_Factory ioProvider;
   public DeliveryUseCaseProvider deliveryUseCaseProvider;
   public CreatePaymentResultDeeplinkFactory paymentBuilder;
   public PaymentComponent.InfoProvider infoProvider;
   public PaymentUseCaseFactory paymentRepository;
   /**
    * employeeOrderProvider holds a ReceiptProvider, which yields DeliveryDataSource.
    */
   public PaymentComponent.ReceiptProvider employeeOrderProvider;
   public CustomerPaymentUseCaseFactory paymentMethodRepository;
   public PollPaymentSuccessUseCaseFactory paymentHelper;
   public PaymentFlowUseCaseProvider employeeProfileRepository;
   public PaymentComponent.AnalyticsProvider analyticsProvider;
   public EmployeeProfileUseCaseProvider employeeRepository;
   public CommonDataSourceHolder_Factory commonDataSourceHolderFactory;
   public GetSoftposAccessCode_Factory softposAccessCodeFactory;
   public DataSourceProvider<StoreFactory> viewProvider;
   /**
    * getPaymentComponent reads dialogHolder, so it must be assigned before that call.
    */
   public ProlongComponent dialogHolder;

   @Override
   public final PaymentComponentImpl.Factory getPaymentComponent() {
      return (PaymentComponentImpl.Factory)this.dialogHolder.instance;
   }

   /**
    * Gives out RxSchedulers through getEventBus() on the core component, looked up again on every
    * get().
    */
   public static final class SchedulerProvider implements DataSourceProvider {
      public final CoreComponent component;

      public SchedulerProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         RxSchedulers schedulers = this.component.getEventBus();
         io.sentry.config.b_2.h(schedulers);
         return schedulers;
      }
   }

   /**
    * Despite its name, it returns the DeliveryDataSource from getDeliveryRepository().
    */
   public static final class ReceiptProvider implements DataSourceProvider {
      public final DataComponent component;

      public ReceiptProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         DeliveryDataSource delivery = this.component.getDeliveryRepository();
         io.sentry.config.b_2.h(delivery);
         return delivery;
      }
   }

   /**
    * Gives out the employee ProfileDataSource, looked up again on every get().
    */
   public static final class ProfileProvider implements DataSourceProvider {
      public final DataComponent component;

      public ProfileProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         ProfileDataSource profile = this.component.getEmployeeProfile();
         io.sentry.config.b_2.h(profile);
         return profile;
      }
   }

   /**
    * Returns the SuggestionSource that getOrder() gives back.
    */
   public static final class OrderSourceProvider implements DataSourceProvider {
      public final DataComponent component;

      public OrderSourceProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         SuggestionSource suggestionSource = this.component.getOrder();
         io.sentry.config.b_2.h(suggestionSource);
         return suggestionSource;
      }
   }

   /**
    * Gives out OrderDataSource. No field in this class holds an OrderProvider, unlike
    * OrderSourceProvider.
    */
   public static final class OrderProvider implements DataSourceProvider {
      public final DataComponent component;

      public OrderProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         OrderDataSource orderDataSource = this.component.orderDomainEntity();
         io.sentry.config.b_2.h(orderDataSource);
         return orderDataSource;
      }
   }

   /**
    * Gives out OrderGateway. No field in this class holds one.
    */
   public static final class OrderGatewayProvider implements DataSourceProvider {
      public final DataComponent component;

      public OrderGatewayProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         OrderGateway orderGateway = this.component.getOrderGateway();
         io.sentry.config.b_2.h(orderGateway);
         return orderGateway;
      }
   }

   /**
    * Gives out ApplicationInfo from getDatabase(), looked up again on every get().
    */
   public static final class InfoProvider implements DataSourceProvider {
      public final CoreComponent component;

      public InfoProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         ApplicationInfo info = this.component.getDatabase();
         io.sentry.config.b_2.h(info);
         return info;
      }
   }

   /**
    * Gives out TaskDataSource. No field in this class holds one.
    */
   public static final class TaskProvider implements DataSourceProvider {
      public final DataComponent component;

      public TaskProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         TaskDataSource source = this.component.getTaskDataSource();
         io.sentry.config.b_2.h(source);
         return source;
      }
   }

   /**
    * Gives out EventTracker, looked up again on every get().
    */
   public static final class AnalyticsProvider implements DataSourceProvider {
      public final DataComponent component;

      public AnalyticsProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         EventTracker tracker = this.component.provideAnalytics();
         io.sentry.config.b_2.h(tracker);
         return tracker;
      }
   }

   /**
    * Gives out AuthDataSource. No field in this class holds one.
    */
   public static final class AuthProvider implements DataSourceProvider {
      public final DataComponent component;

      public AuthProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         AuthDataSource auth = this.component.authDomain();
         io.sentry.config.b_2.h(auth);
         return auth;
      }
   }

   /**
    * Gives out CommonDataSource, looked up again on every get().
    */
   public static final class CommonProvider implements DataSourceProvider {
      public final DataComponent component;

      public CommonProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         CommonDataSource common = this.component.commonDomain();
         io.sentry.config.b_2.h(common);
         return common;
      }
   }

   /**
    * Gives out CoroutineDispatchers through getRxBus(). Callers expecting RxSchedulers must use
    * SchedulerProvider instead.
    */
   public static final class RxProvider implements DataSourceProvider {
      public final CoreComponent component;

      public RxProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         CoroutineDispatchers dispatchers = this.component.getRxBus();
         io.sentry.config.b_2.h(dispatchers);
         return dispatchers;
      }
   }

   /**
    * Despite its name, it returns the Logger from getAuthRepository2(). No field in this class
    * holds one.
    */
   public static final class LocationProvider implements DataSourceProvider {
      public final CoreComponent component;

      public LocationProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         Logger logger = this.component.getAuthRepository2();
         io.sentry.config.b_2.h(logger);
         return logger;
      }
   }

   /**
    * Gives out the Context from the core component. No field in this class holds one.
    */
   public static final class ContextProvider implements DataSourceProvider {
      public final CoreComponent component;

      public ContextProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         // The Context is looked up again on every call, so any reference to it is held by whoever
         // calls get().
         Context context = this.component.getContext();
         io.sentry.config.b_2.h(context);
         return context;
      }
   }
}

/*
 * Collects the providers behind the payment screen's view-model factory, which getPaymentComponent
 * hands out. Each nested provider wraps either the AppComponent or DataComponentImpl, calls one
 * accessor on that component on every get() and passes the result through Dagger's null check. A
 * dependency the component cannot supply therefore raises NullPointerException when it is
 * requested, not when the provider is built. The other fields hold generated factories and
 * use-case providers that are assigned from outside the class. dialogHolder must be set before
 * getPaymentComponent is called.
 */
package app.payment.di;

import android.content.Context;

import app.di2.AppComponent;
import app.balance.BalanceSourceHolder_Factory;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import dagger.internal.Preconditions;
import delivery2.DeliveryDataSource;
import appinfo.ApplicationInfo;
import javax.inject.Provider;
import app.logging.Logger;
import delivery2.DeliveryUseCaseProvider;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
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
import ru.dalvoza.order.payment.new_payment.presentation.PaymentViewModelImpl;
import ru.dalvoza.presentation.referral.CreatePaymentResultDeeplinkFactory;

/**
 * No constructor is declared, so all fields stay null until assigned from outside; nothing here
 * checks that they were set.
 */
public final class PaymentComponent implements PaymentComponentHolder {
   /**
    * Yields RxSchedulers, while ioScheduler below yields CoroutineDispatchers; the two scheduler
    * kinds come from different AppComponent accessors.
    */
   public PaymentComponent.SchedulerProvider schedulersProvider;
   public PaymentComponent.ProfileProvider profileProvider;
   /**
    * Despite the field name, this provider yields a SuggestionSource rather than an
    * OrderDataSource.
    */
   public PaymentComponent.OrderSourceProvider orderProvider;
   public PaymentComponent.CommonProvider commonProvider;
   /**
    * Holds the RxProvider, which returns the CoroutineDispatchers from the AppComponent's rxBus().
    */
   public PaymentComponent.RxProvider ioScheduler;
   public BalanceSourceHolder_Factory ioProvider;
   public DeliveryUseCaseProvider deliveryUseCaseProvider;
   public CreatePaymentResultDeeplinkFactory paymentBuilder;
   public PaymentComponent.InfoProvider infoProvider;
   public PaymentUseCaseFactory paymentRepository;
   /**
    * Holds the ReceiptProvider, which returns a DeliveryDataSource.
    */
   public PaymentComponent.ReceiptProvider employeeOrderProvider;
   public CustomerPaymentUseCaseFactory paymentMethodRepository;
   public PollPaymentSuccessUseCaseFactory paymentHelper;
   public PaymentFlowUseCaseProvider employeeProfileRepository;
   public PaymentComponent.AnalyticsProvider analyticsProvider;
   public EmployeeProfileUseCaseProvider employeeRepository;
   public CommonDataSourceHolder_Factory commonDataSourceHolderFactory;
   public GetSoftposAccessCode_Factory softposAccessCodeFactory;
   /**
    * Supplies the StoreFactory to whatever is wired to read it; no method in this class calls it.
    */
   public Provider<StoreFactory> viewProvider;
   /**
    * Generic Provider, so getPaymentComponent can return the result without a cast.
    */
   public Provider<PaymentViewModelImpl.Factory> dialogHolder;

   /**
    * Each call forwards to dialogHolder.get(), so whether the same factory comes back depends on
    * that provider; an unset dialogHolder throws NullPointerException.
    */
   @Override
   public final PaymentViewModelImpl.Factory getPaymentComponent() {
      return this.dialogHolder.get();
   }

   /**
    * Supplies RxSchedulers from the AppComponent's eventBus(); the component is stored only and is
    * read on each get().
    */
   public static final class SchedulerProvider implements Provider<RxSchedulers> {
      public final AppComponent component;

      public SchedulerProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final RxSchedulers get() {
         RxSchedulers schedulers = this.component.eventBus();
         // Dagger's check throws NullPointerException when the component returned null, so a
         // missing binding shows here.
         Preconditions.checkNotNullFromComponent(schedulers);
         return schedulers;
      }
   }

   /**
    * Supplies a DeliveryDataSource from the data component's getDeliveryRepository().
    */
   public static final class ReceiptProvider implements Provider<DeliveryDataSource> {
      public final DataComponentImpl component;

      public ReceiptProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final DeliveryDataSource get() {
         DeliveryDataSource delivery = this.component.getDeliveryRepository();
         Preconditions.checkNotNullFromComponent(delivery);
         return delivery;
      }
   }

   /**
    * Supplies the employee ProfileDataSource through getEmployeeProfile().
    */
   public static final class ProfileProvider implements Provider<ProfileDataSource> {
      public final DataComponentImpl component;

      public ProfileProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final ProfileDataSource get() {
         ProfileDataSource profile = this.component.getEmployeeProfile();
         Preconditions.checkNotNullFromComponent(profile);
         return profile;
      }
   }

   /**
    * Supplies a SuggestionSource through the data component's getOrder() accessor.
    */
   public static final class OrderSourceProvider implements Provider<SuggestionSource> {
      public final DataComponentImpl component;

      public OrderSourceProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final SuggestionSource get() {
         SuggestionSource suggestionSource = this.component.getOrder();
         Preconditions.checkNotNullFromComponent(suggestionSource);
         return suggestionSource;
      }
   }

   /**
    * Supplies an OrderDataSource through orderDomainEntity(), which is a different accessor and
    * type from the one OrderSourceProvider uses.
    */
   public static final class OrderProvider implements Provider<OrderDataSource> {
      public final DataComponentImpl component;

      public OrderProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final OrderDataSource get() {
         OrderDataSource orderDataSource = this.component.orderDomainEntity();
         Preconditions.checkNotNullFromComponent(orderDataSource);
         return orderDataSource;
      }
   }

   /**
    * Supplies an OrderGateway through the data component's orderDomain().
    */
   public static final class OrderGatewayProvider implements Provider<OrderGateway> {
      public final DataComponentImpl component;

      public OrderGatewayProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final OrderGateway get() {
         OrderGateway orderGateway = this.component.orderDomain();
         Preconditions.checkNotNullFromComponent(orderGateway);
         return orderGateway;
      }
   }

   /**
    * ApplicationInfo is read through the AppComponent's database() accessor.
    */
   public static final class InfoProvider implements Provider<ApplicationInfo> {
      public final AppComponent component;

      public InfoProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final ApplicationInfo get() {
         ApplicationInfo info = this.component.database();
         Preconditions.checkNotNullFromComponent(info);
         return info;
      }
   }

   /**
    * Supplies a TaskDataSource from getTaskDataSource(), fetching it again on each get().
    */
   public static final class TaskProvider implements Provider<TaskDataSource> {
      public final DataComponentImpl component;

      public TaskProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final TaskDataSource get() {
         TaskDataSource source = this.component.getTaskDataSource();
         Preconditions.checkNotNullFromComponent(source);
         return source;
      }
   }

   /**
    * Supplies the analytics EventTracker from provideAnalytics(); the analyticsProvider field is
    * of this type.
    */
   public static final class AnalyticsProvider implements Provider<EventTracker> {
      public final DataComponentImpl component;

      public AnalyticsProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final EventTracker get() {
         EventTracker tracker = this.component.provideAnalytics();
         Preconditions.checkNotNullFromComponent(tracker);
         return tracker;
      }
   }

   /**
    * Supplies AuthDataSource from authDomain(), rejecting a null result.
    */
   public static final class AuthProvider implements Provider<AuthDataSource> {
      public final DataComponentImpl component;

      public AuthProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final AuthDataSource get() {
         AuthDataSource auth = this.component.authDomain();
         Preconditions.checkNotNullFromComponent(auth);
         return auth;
      }
   }

   /**
    * Supplies CommonDataSource from commonDomain(); the commonProvider field is of this type.
    */
   public static final class CommonProvider implements Provider<CommonDataSource> {
      public final DataComponentImpl component;

      public CommonProvider(DataComponentImpl component) {
         this.component = component;
      }

      @Override
      public final CommonDataSource get() {
         CommonDataSource common = this.component.commonDomain();
         Preconditions.checkNotNullFromComponent(common);
         return common;
      }
   }

   /**
    * Supplies CoroutineDispatchers through the AppComponent's rxBus(), not the RxSchedulers that
    * SchedulerProvider returns.
    */
   public static final class RxProvider implements Provider<CoroutineDispatchers> {
      public final AppComponent component;

      public RxProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final CoroutineDispatchers get() {
         CoroutineDispatchers dispatchers = this.component.rxBus();
         Preconditions.checkNotNullFromComponent(dispatchers);
         return dispatchers;
      }
   }

   /**
    * Supplies a Logger through the AppComponent's authRepository2() accessor.
    */
   public static final class LocationProvider implements Provider<Logger> {
      public final AppComponent component;

      public LocationProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Logger get() {
         Logger logger = this.component.authRepository2();
         Preconditions.checkNotNullFromComponent(logger);
         return logger;
      }
   }

   /**
    * Supplies the Android Context from the AppComponent, throwing NullPointerException if the
    * component returns none.
    */
   public static final class ContextProvider implements Provider<Context> {
      public final AppComponent component;

      public ContextProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Context get() {
         Context context = this.component.context();
         Preconditions.checkNotNullFromComponent(context);
         return context;
      }
   }
}

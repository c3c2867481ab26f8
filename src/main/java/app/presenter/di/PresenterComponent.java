/*
 * Builds a presenter-level component from an AppComponent and a DataComponent and hands out
 * PresenterSubcomponentFactory instances bound to it. The constructor creates three providers that
 * hold a parent component and do their lookup only when get() is called. They are typed
 * Provider<Object>, so code that consumes them must cast to RxSchedulers, OrderDataSource or
 * Context.
 */
package app.presenter.di;

import android.content.Context;

import app.di2.AppComponent;
import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.domain.order.OrderDataSource;

public final class PresenterComponent {
   /**
    * Always refers to this same instance; newFactory passes it on.
    */
   public final PresenterComponent self;
   public final AppComponent appComponent;
   public final DataComponent dataComponent;
   public final PresenterComponent.OrderProvider orderProvider;
   public final PresenterComponent.SchedulerProvider schedulerProvider;
   public final PresenterComponent.ContextProvider contextProvider;

   /**
    * No null checks: a null component is stored as is and fails only when a provider's get() runs,
    * because the providers keep the reference and call no accessor while being built.
    */
   public PresenterComponent(AppComponent appComponent, DataComponent dataComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.dataComponent = dataComponent;
      this.schedulerProvider = new PresenterComponent.SchedulerProvider(appComponent);
      this.orderProvider = new PresenterComponent.OrderProvider(dataComponent);
      this.contextProvider = new PresenterComponent.ContextProvider(appComponent);
   }

   /**
    * Returns a new factory on each call, and every one of them shares this component.
    */
   public final PresenterSubcomponentFactory newFactory() {
      return new PresenterSubcomponentFactory(this.self);
   }

   /**
    * Returns RxSchedulers typed as Object, so a caller that casts to another type gets
    * ClassCastException.
    */
   public static final class SchedulerProvider implements Provider<Object> {
      public final AppComponent component;

      public SchedulerProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         RxSchedulers schedulers = this.component.eventBus();
         dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
         return schedulers;
      }
   }

   /**
    * Returns the DataComponent's OrderDataSource as Object; a null from orderDomainEntity() throws
    * NullPointerException.
    */
   public static final class OrderProvider implements Provider<Object> {
      public final DataComponent component;

      public OrderProvider(DataComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         OrderDataSource orderDataSource = this.component.orderDomainEntity();
         dagger.internal.Preconditions.checkNotNullFromComponent(orderDataSource);
         return orderDataSource;
      }
   }

   /**
    * Returns the AppComponent's Context as Object, checked for null the same way.
    */
   public static final class ContextProvider implements Provider<Object> {
      public final AppComponent component;

      public ContextProvider(AppComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         Context context = this.component.context();
         dagger.internal.Preconditions.checkNotNullFromComponent(context);
         return context;
      }
   }
}

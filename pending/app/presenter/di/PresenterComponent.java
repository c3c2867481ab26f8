package app.presenter.di;

import android.content.Context;

import app.core.CoreComponent;
import app.inject.DataSourceProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.DataComponent;
import ru.dalvoza.domain.order.OrderDataSource;

/**
 * Root of the presenter graph. It owns one provider per dependency, and every provider keeps a
 * reference to its source component rather than a resolved value.
 */
public final class PresenterComponent {
   public final PresenterComponent self;
   public final CoreComponent appComponent;
   public final DataComponent dataComponent;
   public final PresenterComponent.OrderProvider orderProvider;
   public final PresenterComponent.SchedulerProvider schedulerProvider;
   public final PresenterComponent.ContextProvider contextProvider;

   public PresenterComponent(CoreComponent appComponent, DataComponent dataComponent) {
      // self is assigned first. newFactory hands it on, so it always refers to this same instance.
      this.self = this;
      this.appComponent = appComponent;
      this.dataComponent = dataComponent;
      // The providers only store their component here and resolve nothing yet, so the order of
      // these three lines does not matter.
      this.schedulerProvider = new PresenterComponent.SchedulerProvider(appComponent);
      this.orderProvider = new PresenterComponent.OrderProvider(dataComponent);
      this.contextProvider = new PresenterComponent.ContextProvider(appComponent);
   }

   /**
    * Each call builds a new factory, and every factory shares this component and its providers.
    */
   public final PresenterSubcomponentFactory newFactory() {
      return new PresenterSubcomponentFactory(this.self);
   }

   /**
    * Gives out the RxSchedulers from the core component. get() asks the component again on each
    * call and stores nothing.
    */
   public static final class SchedulerProvider implements DataSourceProvider {
      public final CoreComponent component;

      public SchedulerProvider(CoreComponent component) {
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
    * Gives out the OrderDataSource from the data component, looked up again on every get().
    */
   public static final class OrderProvider implements DataSourceProvider {
      public final DataComponent component;

      public OrderProvider(DataComponent component) {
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
    * Gives out the Context held by the core component, looked up again on every get().
    */
   public static final class ContextProvider implements DataSourceProvider {
      public final CoreComponent component;

      public ContextProvider(CoreComponent component) {
         this.component = component;
      }

      @Override
      public final Object get() {
         Context context = this.component.getContext();
         io.sentry.config.b_2.h(context);
         return context;
      }
   }
}

/*
 * Keeps one PresenterComponent per process in a static field, with a plain get and set and a lazy
 * get that builds the component from the app component and the data component.
 */
package app.presenter.di;

/**
 * Keeps the one PresenterComponent of the process; the first screen that needs it builds and
 * sets it.
 */
public final class PresenterComponentHolder {
   /**
    * The field is volatile, so a component set on one thread is seen by getComponent on others.
    */
   private static volatile PresenterComponent component;

   private PresenterComponentHolder() {
   }

   /** Null until a screen has set the component. */
   public static PresenterComponent getComponent() {
      return component;
   }

   /**
    * Replaces any component already held, including one that get built.
    */
   public static void setComponent(PresenterComponent value) {
      component = value;
   }

   /**
    * The component, built first when no screen has set it yet: from the app component of
    * ComponentHolder and the data component of AuthComponent.Holder (what
    * SelectPickupLocationFragment does by hand).
    */
   public static synchronized PresenterComponent get() {
      // get is synchronized, so two first calls at once still build only one component. If the
      // holders it reads are not built yet, their null values are passed on.
      if (component == null) {
         component = new PresenterComponent(app.di7.ComponentHolder.component, ru.dalvoza.data.di.AuthComponent.Holder.instance);
      }
      return component;
   }
}

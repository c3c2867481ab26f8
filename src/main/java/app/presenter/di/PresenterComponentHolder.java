package app.presenter.di;

/**
 * Keeps the one PresenterComponent of the process; the first screen that needs it builds and
 * sets it.
 */
public final class PresenterComponentHolder {
   private static volatile PresenterComponent component;

   private PresenterComponentHolder() {
   }

   /** Null until a screen has set the component. */
   public static PresenterComponent getComponent() {
      return component;
   }

   public static void setComponent(PresenterComponent value) {
      component = value;
   }
}

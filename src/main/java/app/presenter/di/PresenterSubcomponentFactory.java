/*
 * Wraps a PresenterComponent so that presenter building can read its providers through the public
 * field.
 */
package app.presenter.di;

/**
 * Made by PresenterComponent.newFactory(): builds the screens' presenters from the component's
 * providers.
 */
public final class PresenterSubcomponentFactory {
   /**
    * Set once in the constructor and never changed.
    */
   public final PresenterComponent component;

   public PresenterSubcomponentFactory(PresenterComponent component) {
      this.component = component;
   }
}

/*
 * Assisted factory that builds a RefundTypePresenter by combining two dependencies drawn from
 * ReclamationMethodDependencies with ReclamationOptions supplied when the presenter is created.
 */
package app.presenter.di;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.RefundTypePresenter;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ResourceManager;
import app.reclamation2.ReclamationOptions;

public final class RefundTypePresenterFactory implements RefundTypePresenterAssistedFactory {
   public final ReclamationMethodDependencies dependencies;

   public RefundTypePresenterFactory(ReclamationMethodDependencies dependencies) {
      this.dependencies = dependencies;
   }

   /**
    * Both providers are read again on every call. The casts assume that primaryProvider yields
    * RxSchedulers and secondaryProvider a ResourceManager; otherwise they throw
    * ClassCastException. The options are passed through unchecked.
    */
   @Override
   public final RefundTypePresenter create(ReclamationOptions options) {
      RxSchedulers schedulers = (RxSchedulers)this.dependencies.primaryProvider.get();
      ResourceManager resourceManager = (ResourceManager)this.dependencies.secondaryProvider.get();
      return new RefundTypePresenter(schedulers, resourceManager, options);
   }
}

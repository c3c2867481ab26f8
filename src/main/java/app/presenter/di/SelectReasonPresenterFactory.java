/*
 * Builds a SelectReasonPresenter from schedulers and an OrderItemUseCase taken from
 * ReclamationReasonDependencies, plus an id string supplied for each creation.
 */
package app.presenter.di;

import app.order2.OrderItemUseCase;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.SelectReasonPresenter;

public final class SelectReasonPresenterFactory implements SelectReasonPresenterAssistedFactory {
   public final ReclamationReasonDependencies dependencies;

   public SelectReasonPresenterFactory(ReclamationReasonDependencies dependencies) {
      this.dependencies = dependencies;
   }

   /**
    * Providers are read on every call, and the casts require primaryProvider to yield RxSchedulers
    * and secondaryProvider an OrderItemUseCase. The id is forwarded as given, with no check for
    * null or empty.
    */
   @Override
   public final SelectReasonPresenter create(String id) {
      RxSchedulers schedulers = (RxSchedulers)this.dependencies.primaryProvider.get();
      OrderItemUseCase orderItemUseCase = (OrderItemUseCase)this.dependencies.secondaryProvider.get();
      return new SelectReasonPresenter(schedulers, orderItemUseCase, id);
   }
}

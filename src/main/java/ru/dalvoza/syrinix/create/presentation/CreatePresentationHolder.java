/*
 * Holds the providers that CreatePresenterFactory reads: the store-factory Factory and
 * CreateImportantDateTypeView.
 */
package ru.dalvoza.syrinix.create.presentation;

import javax.inject.Provider;
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactory;

public final class CreatePresentationHolder
{
  public final Provider<CreateImportantDateTypeStoreFactory.Factory> storeFactory;
  /**
   * Despite its name, this field yields a CreateImportantDateTypeView.
   */
  public final Provider<CreateImportantDateTypeView> rxScheduler;

  public CreatePresentationHolder(
    Provider<CreateImportantDateTypeStoreFactory.Factory> storeFactory,
    Provider<CreateImportantDateTypeView> rxScheduler)
  {
    this.storeFactory = storeFactory;
    this.rxScheduler = rxScheduler;
  }
}

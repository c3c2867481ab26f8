/*
 * Holds the providers that ChoosePresenterFactory reads: the store factory Component and
 * ChooseImportantDateTypeView.
 */
package ru.dalvoza.syrinix.choose.presentation;

import javax.inject.Provider;
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateTypeStoreFactory;

public final class ChoosePresentationHolder
{
  public final Provider<ChooseImportantDateTypeStoreFactory.Component> useCaseFactory;
  /**
   * Despite its name, this field yields a ChooseImportantDateTypeView.
   */
  public final Provider<ChooseImportantDateTypeView> rxScheduler;

  /**
   * The getStoreFactory parameter is stored in useCaseFactory.
   */
  public ChoosePresentationHolder(
    Provider<ChooseImportantDateTypeStoreFactory.Component> getStoreFactory,
    Provider<ChooseImportantDateTypeView> rxScheduler)
  {
    this.useCaseFactory = getStoreFactory;
    this.rxScheduler = rxScheduler;
  }
}

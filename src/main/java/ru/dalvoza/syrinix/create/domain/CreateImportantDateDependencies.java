/*
 * Holds three raw providers that CreateImportantDateStoreFactoryProvider resolves.
 */
package ru.dalvoza.syrinix.create.domain;

import javax.inject.Provider;

public final class CreateImportantDateDependencies
{
  /**
   * The types are fixed only by the consumer's casts: rxScheduler→StoreFactory,
   * presentationStore→CreateImportantDateTypeView, dateRepository→SyriNixRepository2.
   */
  public final Provider rxScheduler;
  public final Provider presentationStore;
  public final Provider dateRepository;

  public CreateImportantDateDependencies(
    Provider rxScheduler,
    Provider presentationStore,
    Provider dateRepository)
  {
    this.rxScheduler = rxScheduler;
    this.presentationStore = presentationStore;
    this.dateRepository = dateRepository;
  }
}

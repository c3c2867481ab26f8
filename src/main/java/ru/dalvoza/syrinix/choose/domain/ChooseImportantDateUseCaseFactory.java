/*
 * Supplies ChooseImportantDateTypeStoreFactory instances from the StoreFactory and
 * SyriNixRepository2 providers in ChooseImportantDateDependencies.
 */
package ru.dalvoza.syrinix.choose.domain;

import app.syrinix.SyriNixRepository2;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;
import datesmodule.ChooseImportantDateDependencies;

public final class ChooseImportantDateUseCaseFactory implements ChooseImportantDateTypeStoreFactory.Component
{
  public final ChooseImportantDateDependencies dependencies;

  public ChooseImportantDateUseCaseFactory(ChooseImportantDateDependencies dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final ChooseImportantDateTypeStoreFactory getStoreFactory()
  {
    // Both fields are cast to raw Provider, then get() is called and each result is cast. A new
    // store factory is built on every getStoreFactory call.
    return new ChooseImportantDateTypeStoreFactory((StoreFactory) ((Provider) dependencies.storeFactory).get(),
      (SyriNixRepository2) ((Provider) dependencies.dataSource).get());
  }
}

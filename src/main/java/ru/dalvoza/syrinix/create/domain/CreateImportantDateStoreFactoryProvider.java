/*
 * Builds a CreateImportantDateTypeStoreFactory for given ImportantDateArgs, using the three
 * providers in CreateImportantDateDependencies.
 */
package ru.dalvoza.syrinix.create.domain;

import app.syrinix.SyriNixRepository2;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView;
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs;

public final class CreateImportantDateStoreFactoryProvider
  implements CreateImportantDateTypeStoreFactory.Factory
{
  public final CreateImportantDateDependencies dependencies;

  public CreateImportantDateStoreFactoryProvider(CreateImportantDateDependencies dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final CreateImportantDateTypeStoreFactory create(ImportantDateArgs args)
  {
    // All three providers are resolved on every create call. A result of the wrong type throws
    // ClassCastException at its cast. The args are passed last.
    return new CreateImportantDateTypeStoreFactory((StoreFactory) dependencies.rxScheduler.get(),
      (CreateImportantDateTypeView) dependencies.presentationStore.get(),
      (SyriNixRepository2) dependencies.dateRepository.get(),
      args);
  }
}

/*
 * Creates CreateImportantDateTypeViewModelImpl instances from CreatePresentationHolder,
 * ImportantDateArgs and an InstanceKeeper.
 */
package ru.dalvoza.syrinix.create.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs;

public final class CreatePresenterFactory implements CreateImportantDateTypeViewModelImpl.Factory
{
  public final CreatePresentationHolder dependencies;

  public CreatePresenterFactory(CreatePresentationHolder dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final CreateImportantDateTypeViewModelImpl create(
    ImportantDateArgs args,
    InstanceKeeper instanceKeeper)
  {
    // Both providers are resolved on every call. The args are handed to the view model here and
    // not to the store factory.
    return new CreateImportantDateTypeViewModelImpl(dependencies.storeFactory.get(),
      dependencies.rxScheduler.get(),
      args,
      instanceKeeper);
  }
}

package ru.dalvoza.syrinix.create.presentation;

import instancekeeper.InstanceKeeper;
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs;

/**
 * Each create() resolves both providers freshly and forwards args and the instance keeper.
 */
public final class CreatePresenterFactory implements CreateImportantDateTypeComponent.Factory
{
  public final CreatePresentationHolder dependencies;

  public CreatePresenterFactory(CreatePresentationHolder dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final CreateImportantDateTypeComponent create(
    ImportantDateArgs args,
    InstanceKeeper instanceKeeper)
  {
    // Argument order must match the component constructor: store factory provider, view, args,
    // instance keeper.
    return new CreateImportantDateTypeComponent(dependencies.storeFactory.get(),
      dependencies.rxScheduler.get(),
      args,
      instanceKeeper);
  }
}

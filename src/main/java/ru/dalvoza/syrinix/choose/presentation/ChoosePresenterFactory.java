/*
 * Creates ChooseImportantDateTypeViewModelImpl instances from ChoosePresentationHolder and
 * per-call Args and InstanceKeeper.
 */
package ru.dalvoza.syrinix.choose.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;
import ru.dalvoza.syrinix.choose.ui.Args;

public final class ChoosePresenterFactory implements ChooseImportantDateTypeViewModelImpl.Factory
{
  public final ChoosePresentationHolder dependencies;

  public ChoosePresenterFactory(ChoosePresentationHolder dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final ChooseImportantDateTypeViewModelImpl create(
    Args args,
    InstanceKeeper instanceKeeper)
  {
    // Both providers are resolved on every call, then passed ahead of args and instanceKeeper.
    return new ChooseImportantDateTypeViewModelImpl(dependencies.useCaseFactory.get(),
      dependencies.rxScheduler.get(),
      args,
      instanceKeeper);
  }
}

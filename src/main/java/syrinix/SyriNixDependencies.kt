/*
 * Declares the Factory dependency that SyriNix code obtains for CreateImportantDateTypeComponent.
 */
package syrinix

import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeViewModelImpl as CreateImportantDateTypeComponent

interface SyriNixDependencies {

    val createPresenter: CreateImportantDateTypeComponent.Factory
}

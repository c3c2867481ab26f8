/*
 * Lets an implementer hand out the SyriNixListComponentFactory nested in the aliased list view
 * model.
 */
package app.components

import ru.dalvoza.syrinix.main.presentation.SyriNixListViewModelImpl as SyriNixListComponentImpl

internal interface HasSyriNixComponent {
    fun getComponent(): SyriNixListComponentImpl.SyriNixListComponentFactory
}

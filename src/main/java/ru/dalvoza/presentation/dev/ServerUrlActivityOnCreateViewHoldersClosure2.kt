/*
 * Gives a new, empty list of ServerUrlViews on each call.
 */
package ru.dalvoza.presentation.dev

object ServerUrlActivityOnCreateViewHoldersClosure2 : () -> ArrayList<ServerUrlViews> {

  override fun invoke(): ArrayList<ServerUrlViews> =
    arrayListOf()
}

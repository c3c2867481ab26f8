package spay.sdk.internal

import android.view.View

/**
 * Bound to one OrderFragment and reads its view model on each click, so the fragment must still be
 * attached when clicked.
 */
internal class ClickHandler(private val fragment: OrderFragment) : (View) -> Unit {
  /** The view model of the screen it is bound to, read on each access. */
  val viewModel get() = fragment.viewModel

  override fun invoke(view: View) {
    val viewModel = fragment.viewModel
    // Opens the user profile, tagged with the order screen as its origin.
    viewModel.navigator.navigate(NavigationCommand.ShowUserProfileNavigation(NavigationOrigin.OrderScreen))
  }
}

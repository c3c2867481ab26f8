/*
 * Auth outcomes: nothing yet, dismissed, or carrying a view state.
 */
package spay.sdk.internal

internal sealed class AuthResult {
  object Empty : AuthResult()
  object Dismissed : AuthResult()
  class StateResult(val state: BaseViewModel.ViewState) : AuthResult()
}

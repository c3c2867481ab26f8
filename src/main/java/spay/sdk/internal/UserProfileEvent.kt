/*
 * Each event is a stateless singleton, so a handler tells the four apart with a when over the
 * sealed class.
 */
package spay.sdk.internal

/** What the customer does on the SDK's profile screen. */
internal sealed class UserProfileEvent {
    object ViewAppeared : UserProfileEvent()
    object ViewDisappeared : UserProfileEvent()
    object BackClicked : UserProfileEvent()
    object LogOutClicked : UserProfileEvent()
}

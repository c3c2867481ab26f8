package components

/** Marker of the app's hand-written DI component interfaces (RegistrationComponent); it declares no member. */
interface ComponentBase

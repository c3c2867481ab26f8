package spay.sdk.internal

/** A way for the customer to confirm the card's full emission (the OTP screen offers the ones it has). */
internal interface Authenticator

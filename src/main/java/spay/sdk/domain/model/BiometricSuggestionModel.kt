package spay.sdk.domain.model

/** What the OTP screen's alert suggests about signing in with biometrics next time. */
class BiometricSuggestionModel

package spay.sdk.api

/**
 * The bank's environment that the SDK pays in.
 */
enum class SPayStage { Prod, SandboxRealBankApp }

/*
 * Each call builds a new Exception state. create, defaultError, genericError and fallbackError all
 * carry the same message, while unknownError and notFoundError each carry a text of their own.
 */
package spay.sdk.internal

/**
 * The error screens of failures that the SDK can't tell more of.
 */
internal object UnknownErrorContent {
    private const val SOMETHING_WENT_WRONG = "Что-то пошло не так. Попробуйте позже"

    fun create(): BnplUiState = BnplUiState.Exception(SOMETHING_WENT_WRONG)

    fun defaultError(): BnplUiState = BnplUiState.Exception(SOMETHING_WENT_WRONG)

    fun genericError(): BnplUiState = BnplUiState.Exception(SOMETHING_WENT_WRONG)

    fun fallbackError(): BnplUiState = BnplUiState.Exception(SOMETHING_WENT_WRONG)

    fun unknownError(): BnplUiState = BnplUiState.Exception("Неизвестная ошибка")

    fun notFoundError(): BnplUiState = BnplUiState.Exception("Заказ не найден")
}

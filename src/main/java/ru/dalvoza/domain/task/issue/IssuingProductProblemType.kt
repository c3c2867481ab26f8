package ru.dalvoza.domain.task.issue

/**
 * Why a product of an order could not be issued.
 */
enum class IssuingProductProblemType { CANCELED_BY_CUSTOMER, SHORTAGE }

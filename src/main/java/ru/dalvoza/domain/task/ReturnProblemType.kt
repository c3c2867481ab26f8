package ru.dalvoza.domain.task

/**
 * What went wrong with a returned product.
 */
enum class ReturnProblemType { CANCELED, NOT_FOUND }

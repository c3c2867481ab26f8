package ru.dalvoza.domain.profile

import ru.dalvoza.domain.NetworkException

/**
 * Ошибка: адрес уже использован
 */
class EmailAlreadyUsedException(message: String) :
        NetworkException(message)

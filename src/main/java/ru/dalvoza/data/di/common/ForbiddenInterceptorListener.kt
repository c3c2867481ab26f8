package ru.dalvoza.data.di.common

/** Called with the message of a 403 answer (ForbiddenInterceptor). */
typealias ForbiddenInterceptorListener = (String) -> Unit

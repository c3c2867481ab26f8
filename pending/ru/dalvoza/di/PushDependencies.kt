package ru.dalvoza.di

import pushhandling.PushHandlerProvider

interface PushDependencies {
    /**
     * Push handling depends only on this provider.
     */
    val pushHandler: PushHandlerProvider
}

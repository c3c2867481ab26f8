/*
 * Factory that makes a Logger, created with the name "Push" from the logger factory, on each
 * get().
 */
package ru.dalvoza.di

import dagger.internal.Factory
import app.logging.Logger
import javax.inject.Provider

class PushLoggerProvider(
    loggerFactory: PushRegistrationComponent.SettingsProvider
) : Factory<Logger> {

    private val loggerFactory: Provider<Logger.LoggerFactory> = loggerFactory

    override fun get(): Logger = loggerFactory.get().create("Push")
}

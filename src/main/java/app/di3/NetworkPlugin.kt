package app.di3

/** The network plugin that the Bms SDK is built with (SdkInitializer). */
interface NetworkPlugin

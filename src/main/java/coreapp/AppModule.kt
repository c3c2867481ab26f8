package coreapp

/**
 * The module the app's core component is built with ([AppDependenciesComponent]); it takes no
 * settings.
 */
class AppModule

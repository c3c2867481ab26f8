/*
 * Declares no members; AppComponent passes an instance to presenter-related factories.
 */
package app.di3;

public final class AppModule {}

package dagger.hilt.android.qualifiers

import javax.inject.Qualifier

/**
 * Stand-in for Hilt's qualifier (com.google.dagger:hilt-android, not on the Maven Central list
 * this build uses): marks a `Context` parameter as the application context.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationContext

/*
 * Builds the app-wide singletons once, as fields set at construction. Every AppComponent getter
 * returns one of those fields, so repeated calls share one instance. Gson is made before the JSON
 * serializer because the serializer wraps it. The "App" logger is taken from the same factory that
 * is handed out.
 */
package coreapp

import android.content.Context
import app.di2.AppComponent
import app.logging.ConstantTagTree
import app.logging.Logger
import app.logging.TreeLogger
import appinfo.ApplicationInfo
import com.google.gson.Gson
import garrador.DelayedTokenProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import serialization.JsonSerializer
import usage.UsageTracker

/**
 * The app's core component (what the other components read as their CoreComponent): the
 * application context and info, schedulers, dispatchers, JSON and loggers, each made once.
 */
class AppDependenciesComponent(
    val appModule: AppModule,
    private val context: Context,
    private val applicationInfo: ApplicationInfo,
    /** The push token source the app was started with. */
    val delayedTokenProvider: DelayedTokenProvider,
) : AppComponent {

    private val gson = Gson()
    private val jsonSerializer = JsonSerializer(gson)
    private val rxSchedulers = RxSchedulers()
    private val coroutineDispatchers = CoroutineDispatchers()
    /**
     * Each create call builds a new TreeLogger over a ConstantTagTree for that tag, and loggers
     * are not cached by tag.
     */
    private val loggerFactory = object : Logger.LoggerFactory {
        override fun create(tag: String): Logger = TreeLogger(ConstantTagTree(tag))
    }
    private val logger = loggerFactory.create("App")
    /**
     * Overrides nothing, so every call reaches UsageTracker's default members.
     */
    private val usageTracker = object : UsageTracker {}

    override fun jsonSerializer(): JsonSerializer = jsonSerializer

    /**
     * Returns the logger factory defined above, so callers build their own tagged loggers.
     */
    override fun authStateHolder(): Logger.LoggerFactory = loggerFactory

    override fun eventBus(): RxSchedulers = rxSchedulers

    override fun rxBus(): CoroutineDispatchers = coroutineDispatchers

    override fun context(): Context = context

    override fun authRepository2(): Logger = logger

    override fun gson(): Gson = gson

    override fun networkClient(): UsageTracker = usageTracker

    override fun database(): ApplicationInfo = applicationInfo
}

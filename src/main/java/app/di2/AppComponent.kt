/*
 * Lists the objects the app graph exposes, with Holder.instance as a static slot for the
 * component. Several accessor names differ from their return types, for example eventBus() yields
 * RxSchedulers.
 */
package app.di2

import android.content.Context
import app.logging.Logger
import com.google.gson.Gson
import appinfo.ApplicationInfo
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import usage.UsageTracker
import serialization.JsonSerializer

interface AppComponent {

    fun jsonSerializer(): JsonSerializer

    fun authStateHolder(): Logger.LoggerFactory

    fun eventBus(): RxSchedulers

    fun rxBus(): CoroutineDispatchers

    fun context(): Context

    fun authRepository2(): Logger

    fun gson(): Gson

    fun networkClient(): UsageTracker

    fun database(): ApplicationInfo

    class Holder {

        companion object {

            /**
             * Reading this before it is assigned throws UninitializedPropertyAccessException.
             */
            @JvmStatic
            lateinit var instance: AppComponent
        }
    }
}

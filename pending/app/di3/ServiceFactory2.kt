/*
 * Builds one service per get() call, and kind picks which one: an image loader with SVG support
 * for 0, an event handler for 1, a device environment for 2, and a push notification factory for
 * anything else. The first constructor sets every field directly. The second always gives kind 1
 * and places the reducer provider in `object`, which get() reads only in that kind.
 */
package app.di3

import android.content.Context
import coil.ImageLoader
import coil.decode.SvgDecoder
import okhttp3.OkHttpClient
import push.PushImageLoader
import ru.dalvoza.presentation.notification.PushNotificationFactory
import service.DeviceEnvironment
import service.SPayEventHandler
import app.di3.SessionStore

class ServiceFactory2 : vh.c_2<Any> {
    val kind: Int
    val `object`: Any
    val param1: mi.a_2<*>
    val param2: mi.a_2<*>

    constructor(`object`: Any, param1: vh.g_2<*>, param2: mi.a_2<*>, kind: Int) {
        this.kind = kind
        this.`object` = `object`
        this.param1 = param1
        this.param2 = param2
    }

    /**
     * The arguments go to param1, param2 and `object` in that order, so they must supply an
     * ActionReporter, a SessionStore and a DeliveryAddressResult provider.
     */
    constructor(
        moduleWithCaches: ProviderFactory3, repositoryProvider: vh.g_2<*>,
        schedulerProvider: mi.a_2<*>
    ) {
        kind = 1
        param1 = moduleWithCaches
        param2 = repositoryProvider
        `object` = schedulerProvider
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                // The loader makes its requests through the supplied OkHttp client, and
                // SvgDecoder.Factory adds decoding of SVG images.
                val context = param1.get() as Context
                val okHttpClient = param2.get() as OkHttpClient
                ImageLoader.Builder(context)
                    .okHttpClient { okHttpClient }
                    .components { add(SvgDecoder.Factory()) }
                    .build()
            }
            1 -> {
                val actionReporter = param1.get() as ActionReporter
                val sessionStore = param2.get() as SessionStore
                // in this mode the object field holds the reducer provider
                val reducer = (`object` as mi.a_2<*>).get() as DeliveryAddressResult

                SPayEventHandler(actionReporter, sessionStore, reducer)
            }
            2 -> {
                val context = param1.get() as Context
                val featuresHandler = param2.get() as FeaturesHandler
                DeviceEnvironment(context, featuresHandler)
            }
            else -> {
                val context = param1.get() as Context
                val pushImageLoader = param2.get() as PushImageLoader
                PushNotificationFactory(context, pushImageLoader)
            }
        }
    }
}

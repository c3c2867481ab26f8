/*
 * Builds a cold Maybe of the install referrer string that is subscribed on the io scheduler from
 * RxSchedulers. Each subscription creates a new InstallReferrerClient and starts its connection.
 * InstallReferrerCallback then ends the Maybe with the referrer or empty.
 */
package app.referrer

import android.content.Context
import app.logging.ConstantTagTree
import app.rx2.HasSubscribeOnSource
import com.android.installreferrer.api.InstallReferrerClient
import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import ru.dalvoza.core.rx.RxSchedulers
import io.reactivex.MaybeEmitter
import logging.ErrorReporter

class InstallReferrerSource(
    private val context: Context,
    logger: ConstantTagTree,
    private val schedulers: RxSchedulers
) : HasSubscribeOnSource {

    private val logger: ErrorReporter.ErrorLogger = logger

    override fun getSource(): MaybeSubscribeOn<String> {
        val create = MaybeCreate<String> { emitter ->
            fetchReferrer(emitter)
        }
        // A null io scheduler makes getSource itself throw, before anything subscribes.
        val scheduler = schedulers.io() ?: throw NullPointerException("scheduler is null")
        return MaybeSubscribeOn(create, scheduler)
    }

    private fun fetchReferrer(emitter: MaybeEmitter<String>) {
        val client: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
        // startConnection returns at once, and the Maybe stays open until the callback reports the
        // setup result.
        client.startConnection(InstallReferrerCallback(client, emitter))
    }
}

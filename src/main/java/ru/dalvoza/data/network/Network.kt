/*
 * Wraps network calls into RxJava Singles that replace any failure with a NetworkException subtype
 * carrying a localized or server-supplied message. Each wrapper creates a BreadcrumbException when
 * it is built. That breadcrumb is paired with the original error in a CompositeException attached
 * as the cause, so both appear in the trace. A forbidden error stays forbidden, and HTTP 404
 * becomes NotFoundException. Other HTTP errors become a ServerException built from the first item
 * of a parsed JSON error list. Everything else becomes a generic NetworkException.
 */
package ru.dalvoza.data.network

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.domain.NetworkException
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.ServerException
import ru.pridano.customer.R
import serialization.JsonSerializer

class Network(context: Context, private val jsonSerializer: JsonSerializer) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Messages are read from resources once, when the Network is constructed.
     */
    private val requestErrorMessage = context.getString(R.string.network_request_error)
    private val notFoundMessage = context.getString(R.string.network_not_found_error)
    /**
     * Maps any throwable to a NetworkException, with the original error and the breadcrumb always
     * somewhere in the cause chain.
     */
    private fun parseHttpException(
        e: Throwable,
        breadcrumbException: BreadcrumbException
    ): NetworkException {
        val compositeException = CompositeException(e, breadcrumbException)
        return when (e) {
            is ForbiddenException -> {
                // initCause works only once per throwable, so a forbidden error that already has a
                // cause is rebuilt with the same message to attach the composite.
                if (e.cause != null) {
                    ForbiddenException(e.msg).apply {
                        initCause(compositeException)
                    }
                } else e.apply {
                    initCause(compositeException)
                }
            }
            is HttpException -> {
                if (e.code() == 404) {
                    NotFoundException(notFoundMessage).apply {
                        initCause(compositeException)
                    }
                } else {
                    // The error body is read as a JSON array of ErrorItem; invalid JSON yields
                    // null instead of failing.
                    val body = e.response()?.errorBody()
                    if (body != null) {
                        val reader = body.charStream()
                        val errors = try {
                            jsonSerializer.fromJson(reader, object : TypeToken<List<ErrorItem>>() {})
                                .toMutableList()
                        } catch (ignore: JsonSyntaxException) {
                            null
                        }
                        // Only the first item is used, and its missing message falls back to the
                        // status code, for example "422" for a 422 response.
                        if (errors != null && errors.isNotEmpty()) {
                            val error = errors.first()
                            ServerException(
                                error.message ?: e.code().toString(),
                                error.field,
                                error.code
                            ).apply {
                                initCause(compositeException)
                            }
                        } else {
                            defaultNetworkException(compositeException)
                        }
                    } else {
                        defaultNetworkException(compositeException)
                    }
                }
            }
            else -> {
                defaultNetworkException(compositeException)
            }
        }
    }

    /**
     * Builds the generic failure with the localized request error message, attaching the cause
     * only when one is given.
     */
    private fun defaultNetworkException(exception: CompositeException?): NetworkException {
        return NetworkException(requestErrorMessage).apply {
            exception?.let { initCause(exception) }
        }
    }

    @Suppress("DeferredResultUnused")
    internal fun <T : Any> prepareRequest(
        request: suspend () -> T
    ): Single<T> {
        // The breadcrumb is created when the Single is assembled, not when it runs or fails.
        val breadcrumbException = BreadcrumbException()
        // rxSingle runs the suspending request on each subscription; with an empty context,
        // kotlinx-coroutines uses Dispatchers.Default.
        val emptySingle = rxSingle(EmptyCoroutineContext) {
            request()
        }
            .onErrorResumeNext {
                Single.error(parseHttpException(it, breadcrumbException))
            }
        // The deferred empty Completable does no work, so subscribers get the mapped Single's
        // result.
        return Completable.defer {
            Completable.complete()
        }.andThen(emptySingle)
    }

    /**
     * Applies the same error mapping to an existing Single, with its own breadcrumb captured here.
     */
    internal fun<T>prepareRequest(request: Single<T>): Single<T>{
        val breadcrumbException = BreadcrumbException()
        val emptySingle = request
            .onErrorResumeNext{
                Single.error(parseHttpException(it, breadcrumbException))
            }
        return Completable.defer {
            Completable.complete()
        }.andThen(emptySingle)
    }
}

/*
 * Fetches card lists, creates and confirms OTP codes, authorizes, and loads payment orders,
 * payment tokens, session ids, session status, BNPL plans and an IP address through
 * sPayDataSource, wrapping the outcomes in ContentResponse. Most methods follow one sequence. They
 * track a request metric, may return a value cached in sPayDataContract, and then call the data
 * source. On a non-success response they parse the error body and map it through one of the two
 * error handlers; on success they track a good-request metric and decode the body. Card lists,
 * session ids and BNPL plans are saved back only on success, while authorization results are saved
 * whatever the outcome.
 */
package spay.sdk.internal

import app.di3.ErrorHandler
import app.di3.PaymentApi
import app.di3.SPayDataSource
import app.di3.Titled
import app.di3.isSuccess
import retrofit2.HttpException
import retrofit2.Response
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.request.SessionIdWithPurchaseRequestBody
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentTokenResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody
import logging.ErrorReporter

/**
 * sPayDataSource makes the HTTP calls and returns Retrofit Responses. sPayDataContract is read and
 * written for cached card lists, session id, BNPL plan, auth results and IP address, and it takes
 * a response mode. metricUtil receives every analytics event. networkErrorHandler maps Throwables,
 * both caught exceptions and HttpExceptions built from a response, into an ErrorEntity.
 * apiResponseErrorHandler maps a parsed SPayErrorDto into an ErrorEntity.
 */
internal class SPayRepositoryImpl(
    private val sPayDataSource: SPayDataSource,
    private val sPayDataContract: SPayDataContract,
    private val metricUtil: MetricUtil,
    private val networkErrorHandler: ErrorHandler<Throwable>,
    private val apiResponseErrorHandler: ErrorHandler<SPayErrorDto>
) : PaymentApi {

    /**
     * Typed shortcut to handleResponse: because it is inline with a reified T, each call site
     * names the body type it expects, e.g. processResponse<SessionIdResponseBody>, and gets that
     * type back. Callers pass the class's own metricUtil and the response-level RS_GOOD_/RS_FAIL_
     * pair, after tracking the request-level RQ_GOOD_ event themselves. It is only reached after
     * the isSuccess check, and anything it throws is caught by the caller's catch block.
     */
    private inline fun <reified T : Any> Response<out Any>.processResponse(
        metricUtil: MetricUtil,
        successAction: Titled,
        failAction: Titled,
        view: AnalyticsScreen2
    ): T = handleResponse(metricUtil, successAction, failAction, view)

    /**
     * Returns the card list for an order id, preferring the cache. Worked cases: 3 cached cards
     * with priorityCardOnly = false returns the cache; 1 cached card with priorityCardOnly = false
     * goes to the network; 1 cached card with priorityCardOnly = null also returns the cache,
     * since null != false is true. Only a successful, decoded network result is saved back.
     */
    override suspend fun getListOfCardsWithOrderId(
        token: String,
        body: ListOfCardsWithOrderIdRequestBody
    ): ContentResponse<ListOfCardsResponseBody> {

        // Both views are fixed up front; viewAnalytics below picks one of them, and every metric
        // in this call uses that same view.
        val viewPay = AnalyticsScreen2.PAY_VIEW
        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        sPayDataContract.getCachedListOfCards()?.let {

            // A cached value whose data is null is returned as is at once; only a cached value
            // with data reaches the card-count test below.
            it.data ?: run {
                ErrorReporter.warn("Используем кэшированные данные")
                return it
            }

            // The cache is bypassed only for a single cached card when all cards are requested
            if (it.data.paymentToolInfo?.size != 1
                || body.priorityCardOnly != false
            ) {
                ErrorReporter.warn("Используем кэшированные данные")
                return it
            }
        }

        // priorityCardOnly is nullable: only true selects the AuthRequestType family and
        // AUTH_VIEW, while false and null both select PaymentRequestType and PAY_VIEW. The same
        // test is repeated for the fail, good and response event types further down, so all events
        // of one call stay in one family.
        val typeRequest = if (body.priorityCardOnly == true) {
            AuthRequestType.RQ_LIST_CARDS
        } else {
            PaymentRequestType.RQ_LIST_CARDS
        }
        val viewAnalytics = if (body.priorityCardOnly == true) {
            viewAuth
        } else viewPay
        // The RQ event is tracked only after the cache check, so a cache hit records no request
        // event in this method, unlike getListOfCardsWithPurchase, which tracks before its cache
        // check.
        metricUtil.track(
            typeRequest, viewAnalytics, ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        // The try covers the network call, decoding and caching. Any Exception thrown there,
        // including a coroutine CancellationException, is logged and turned into a Failure by
        // networkErrorHandler instead of propagating.
        return try {
            val response = sPayDataSource.getListOfCardsWithOrderId(
                token = token,
                body = body
            )

            // isSuccess is the app.di3 extension used as the success test in most methods. Its
            // false branch returns early, so nothing is cached and no good-request event is
            // tracked.
            if (!response.isSuccess) {
                // parse can yield null (its result is only used through ?.); in that case
                // serverError is tracked as null and the Failure falls back to
                // ErrorEntity.EmptyErrorBody.
                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                val typeRequestFail = if (body.priorityCardOnly == true) {
                    AuthRequestType.RQ_FAIL_LIST_CARDS
                } else {
                    PaymentRequestType.RQ_FAIL_LIST_CARDS
                }
                // The fail event carries the raw HTTP status, for example 500, and the server's
                // errorCode whenever a body was parsed.
                metricUtil.track(
                    typeRequestFail,
                    viewAnalytics,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        // Retrofit has an error body only for a non-2xx status: the gateway's error
                        // in it goes to apiResponseErrorHandler; a 2xx goes to networkErrorHandler.
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            // Success path: the same priorityCardOnly rule chooses three more event types. The
            // RQ_GOOD type is tracked here, and the RS_GOOD/RS_FAIL pair is handed to
            // processResponse.
            val typeRequestSuccess = if (body.priorityCardOnly == true) {
                AuthRequestType.RQ_GOOD_LIST_CARDS
            } else {
                PaymentRequestType.RQ_GOOD_LIST_CARDS
            }
            val typeResponseSuccess = if (body.priorityCardOnly == true) {
                AuthRequestType.RS_GOOD_LIST_CARDS
            } else {
                PaymentRequestType.RS_GOOD_LIST_CARDS
            }
            val typeResponseFail = if (body.priorityCardOnly == true) {
                AuthRequestType.RS_FAIL_LIST_CARDS
            } else {
                PaymentRequestType.RS_FAIL_LIST_CARDS
            }

            metricUtil.track(
                typeRequestSuccess,
                viewAnalytics,
                ScreenSource.RQ_GOOD
            )
            // The RQ_GOOD event above is recorded before decoding starts; what happens for a body
            // that cannot be decoded is left to processResponse and, if it throws, to the catch
            // block.
            val content =
                response.processResponse<ListOfCardsResponseBody>(
                    metricUtil,
                    typeResponseSuccess,
                    typeResponseFail,
                    viewAnalytics
                )

            // Only a decoded list is cached, wrapped as Success; a later call then finds it and
            // follows the reuse rules above instead of hitting the network.
            sPayDataContract.saveListOfCards(ContentResponse.Success(content))

            ContentResponse.Success(content)
        } catch (e: Exception) {
            // Exceptions are logged before mapping, so the original Throwable reaches
            // ErrorReporter even though the caller only sees the ErrorEntity.
            ErrorReporter.error(e)
            ContentResponse.Failure(networkErrorHandler.handle(e))
        }
    }

    /**
     * Card list for a purchase. Unlike the order-id variant, it tracks RQ_LIST_CARDS before the
     * cache check and returns any cached value without testing its data or card count. It always
     * uses AuthRequestType events, with only the view following priorityCardOnly, and it decodes
     * the body with toModel instead of processResponse.
     */
    override suspend fun getListOfCardsWithPurchase(
        token: String,
        body: ListOfCardsWithPurchaseRequestBody
    ): ContentResponse<ListOfCardsResponseBody> {
        val viewPay = AnalyticsScreen2.PAY_VIEW
        val viewAuth = AnalyticsScreen2.AUTH_VIEW
        // priorityCardOnly == true gives AUTH_VIEW; false or null give PAY_VIEW. The same
        // expression is repeated for each event in this method.
        metricUtil.track(
            AuthRequestType.RQ_LIST_CARDS,
            if (body.priorityCardOnly == true) viewAuth else viewPay,
            ScreenSource.RQ
        )

        // Any non-null cached value is returned here, so the request event above is the only
        // metric recorded on a cache hit.
        sPayDataContract.getCachedListOfCards()?.let {
            ErrorReporter.warn("Используем кэшированные данные")
            return it
        }

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getListOfCardsWithPurchase(
                token = token,
                body = body
            )

            // On failure nothing is cached and the method returns early, so the next call goes to
            // the network again unless the cache has been filled some other way.
            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())

                metricUtil.track(
                    AuthRequestType.RQ_FAIL_LIST_CARDS,
                    if (body.priorityCardOnly == true) viewAuth else viewPay,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                AuthRequestType.RQ_GOOD_LIST_CARDS,
                if (body.priorityCardOnly == true) viewAuth else viewPay,
                ScreenSource.RQ_GOOD
            )
            // body()!! throws NullPointerException when the body is missing; the catch below turns
            // that into a networkErrorHandler Failure. No response-level RS event is tracked on
            // this path.
            val content =
                response.body()!!.toModel()

            // Saved under the same cache slot as the order-id variant, so either method can return
            // a list the other one stored.
            sPayDataContract.saveListOfCards(ContentResponse.Success(content))

            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(networkErrorHandler.handle(e))
        }
    }

    /**
     * Requests an OTP. No cache is read or written, so every call reaches the network and produces
     * fresh metrics.
     */
    override suspend fun createOtpSdk(
        token: String,
        body: CreateOtpSdkRequestBody
    ): ContentResponse<CreateOtpSdkResponseBody> {

        val viewOtp = AnalyticsScreen2.OTP_VIEW

        // The RQ event is tracked before the try, so it is recorded even when the network call
        // later throws.
        metricUtil.track(
            ConfirmRequestType.RQ_CREATE_OTP,
            viewOtp,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            ErrorReporter.debug("CreateOtpRequest: ${body.toString()}")
            val response = sPayDataSource.createOtpSdk(
                token = token,
                body = body
            )
            // The failure path records RQ_FAIL_CREATE_OTP with the HTTP status and the server
            // code, then returns without any RS event.
            if (!response.isSuccess) {

                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    ConfirmRequestType.RQ_FAIL_CREATE_OTP,
                    viewOtp,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                ConfirmRequestType.RQ_GOOD_CREATE_OTP,
                viewOtp,
                ScreenSource.RQ_GOOD
            )

            // Decoded as CreateOtpSdkResponseBody, with RS_GOOD_CREATE_OTP and RS_FAIL_CREATE_OTP
            // as the pair passed for the response-level outcome.
            val content =
                response.processResponse<CreateOtpSdkResponseBody>(
                    metricUtil,
                    ConfirmRequestType.RS_GOOD_CREATE_OTP,
                    ConfirmRequestType.RS_FAIL_CREATE_OTP,
                    viewOtp
                )
            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(networkErrorHandler.handle(e))
        }
    }

    /**
     * Confirms an OTP code with the same flow as createOtpSdk: an RQ event, then either RQ_FAIL
     * with status and server code, or RQ_GOOD followed by decoding. Nothing is cached, so each
     * confirmation goes to the server.
     */
    override suspend fun confirmOtpCode(
        token: String,
        body: ConfirmOtpRequestBody
    ): ContentResponse<ConfirmOtpResponseBody> {

        val viewOtp = AnalyticsScreen2.OTP_VIEW

        metricUtil.track(
            ConfirmRequestType.RQ_CONFIRM_OTP,
            viewOtp,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.confirmOtpCode(
                token = token,
                body = body
            )
            if (!response.isSuccess) {

                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    ConfirmRequestType.RQ_FAIL_CONFIRM_OTP,
                    viewOtp,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                ConfirmRequestType.RQ_GOOD_CONFIRM_OTP,
                viewOtp,
                ScreenSource.RQ_GOOD
            )

            // Decoded as ConfirmOtpResponseBody; an exception during decoding ends in the catch
            // below rather than in a Success.
            val content =
                response.processResponse<ConfirmOtpResponseBody>(
                    metricUtil,
                    ConfirmRequestType.RS_GOOD_CONFIRM_OTP,
                    ConfirmRequestType.RS_FAIL_CONFIRM_OTP,
                    viewOtp
                )
            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Authorization for a purchase. Here the try is an expression assigned to responseContent,
     * with no early return, so every outcome reaches saveAuth below: a success, a mapped error
     * body, or a caught exception.
     */
    override suspend fun getAuthWithPurchase(
        token: String,
        body: AuthWithPurchaseRequestBody
    ): ContentResponse<AuthResponseBody> {

        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        metricUtil.track(
            AuthRequestType.RQ_AUTH,
            viewAuth,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        val responseContent: ContentResponse<AuthResponseBody> = try {
            val response = sPayDataSource.getAuthWithPurchase(
                token = token,
                body = body
            )

            // ST_SAVE_REFRESH is tracked as soon as any response arrives, before its status is
            // checked, so it is also recorded for failed responses. It is skipped only when the
            // call itself throws.
            metricUtil.track(
                AuthRequestType.ST_SAVE_REFRESH,
                viewAuth,
                ScreenSource.ST_SAVE
            )

            // Both branches yield a value instead of returning, which keeps the saveAuth step
            // below reachable for failures too.
            if (!response.isSuccess) {

                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    AuthRequestType.RQ_FAIL_AUTH,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            } else {

                metricUtil.track(
                    AuthRequestType.RQ_GOOD_AUTH,
                    viewAuth,
                    ScreenSource.RQ_GOOD
                )

                val content =
                    response.processResponse<AuthResponseBody>(
                        metricUtil,
                        AuthRequestType.RS_GOOD_AUTH,
                        AuthRequestType.RS_FAIL_AUTH,
                        viewAuth
                    )
                ContentResponse.Success(content)
            }
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }

        // Saves the result whatever it is. For example, a 401 with a parsed error body stores the
        // Failure built by apiResponseErrorHandler, so readers of the saved auth see failures as
        // well as successes.
        sPayDataContract.saveAuth(responseContent)

        return responseContent
    }

    /**
     * Same flow as getAuthWithPurchase for an order id: ST_SAVE_REFRESH on any response, and
     * saveAuth for every outcome, including caught exceptions.
     */
    override suspend fun getAuthWithOrderId(
        token: String,
        body: AuthWithOrderIdRequestBody
    ): ContentResponse<AuthResponseBody> {

        val viewAuth = AnalyticsScreen2.AUTH_VIEW
        metricUtil.track(
            AuthRequestType.RQ_AUTH,
            viewAuth,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        val responseContent: ContentResponse<AuthResponseBody> = try {
            val response = sPayDataSource.getAuthWithOrderId(
                token = token,
                body = body
            )

            metricUtil.track(
                AuthRequestType.ST_SAVE_REFRESH,
                viewAuth,
                ScreenSource.ST_SAVE
            )

            if (!response.isSuccess) {

                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    AuthRequestType.RQ_FAIL_AUTH,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            } else {

                metricUtil.track(
                    AuthRequestType.RQ_GOOD_AUTH,
                    viewAuth,
                    ScreenSource.RQ_GOOD
                )

                val content =
                    response.processResponse<AuthResponseBody>(
                        metricUtil,
                        AuthRequestType.RS_GOOD_AUTH,
                        AuthRequestType.RS_FAIL_AUTH,
                        viewAuth
                    )

                ContentResponse.Success(content)
            }
        } catch (e: Exception) {
            ErrorReporter.error(e)
            // The mapped error is kept in a local only to build the Failure; it is stored by
            // saveAuth like any other outcome.
            val parsedError = networkErrorHandler.handle(e)
            ContentResponse.Failure(parsedError)
        }

        // Runs after the try/catch, so an exception from the data source is saved as a Failure
        // exactly like a failed response.
        sPayDataContract.saveAuth(responseContent)

        return responseContent
    }

    /**
     * Fetches the payment order with PAY_VIEW metrics. There is no cache read or write, so
     * repeated calls each hit the network.
     */
    override suspend fun getPaymentOrder(
        token: String,
        body: PaymentOrderRequestBody
    ): ContentResponse<PaymentOrderResponseBody> {

        val viewPay = AnalyticsScreen2.PAY_VIEW
        metricUtil.track(
            PaymentRequestType.RQ_PAYMENT_ORDER,
            viewPay,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getPaymentOrder(
                token = token,
                body = body
            )

            if (!response.isSuccess) {

                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    PaymentRequestType.RQ_FAIL_PAYMENT_ORDER,
                    viewPay,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                PaymentRequestType.RQ_GOOD_PAYMENT_ORDER,
                viewPay,
                ScreenSource.RQ_GOOD
            )

            // Decoded as PaymentOrderResponseBody with the RS_GOOD_PAYMENT_ORDER /
            // RS_FAIL_PAYMENT_ORDER pair.
            val content =
                response.processResponse<PaymentOrderResponseBody>(
                    metricUtil,
                    PaymentRequestType.RS_GOOD_PAYMENT_ORDER,
                    PaymentRequestType.RS_FAIL_PAYMENT_ORDER,
                    viewPay
                )
            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Payment token for a purchase: a plain network flow with PaymentRequestType token events and
     * PAY_VIEW, and no caching.
     */
    override suspend fun getPaymentTokenWithPurchase(
        token: String,
        body: PaymentTokenWithPurchaseRequestBody
    ): ContentResponse<PaymentTokenResponseBody> {
        val viewPay = AnalyticsScreen2.PAY_VIEW

        metricUtil.track(
            PaymentRequestType.RQ_PAYMENT_TOKEN,
            viewPay,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getPaymentTokenWithPurchase(
                token = token,
                body = body
            )

            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                metricUtil.track(
                    PaymentRequestType.RQ_FAIL_PAYMENT_TOKEN,
                    viewPay,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                PaymentRequestType.RQ_GOOD_PAYMENT_TOKEN,
                viewPay,
                ScreenSource.RQ_GOOD
            )

            // Both token methods decode into PaymentTokenResponseBody with the same RS pair, so
            // their metrics cannot be told apart by event type.
            val content =
                response.processResponse<PaymentTokenResponseBody>(
                    metricUtil,
                    PaymentRequestType.RS_GOOD_PAYMENT_TOKEN,
                    PaymentRequestType.RS_FAIL_PAYMENT_TOKEN,
                    viewPay
                )
            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Payment token for an order id. It tracks the same event types as getPaymentTokenWithPurchase
     * and differs only in the data-source call and request body.
     */
    override suspend fun getPaymentTokenWithOrderId(
        token: String,
        body: PaymentTokenWithOrderIdRequestBody
    ): ContentResponse<PaymentTokenResponseBody> {
        val viewPay = AnalyticsScreen2.PAY_VIEW
        metricUtil.track(
            PaymentRequestType.RQ_PAYMENT_TOKEN,
            viewPay,
            ScreenSource.RQ
        )

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getPaymentTokenWithOrderId(
                token = token,
                body = body
            )

            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())

                metricUtil.track(
                    PaymentRequestType.RQ_FAIL_PAYMENT_TOKEN,
                    viewPay,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                PaymentRequestType.RQ_GOOD_PAYMENT_TOKEN,
                viewPay,
                ScreenSource.RQ_GOOD
            )

            val content =
                response.processResponse<PaymentTokenResponseBody>(
                    metricUtil,
                    PaymentRequestType.RS_GOOD_PAYMENT_TOKEN,
                    PaymentRequestType.RS_FAIL_PAYMENT_TOKEN,
                    viewPay
                )
            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Session id for an order id. RQ_SESSION_ID is tracked before the cache check, so a cache hit
     * still records a request event but no good or fail event.
     */
    override suspend fun getSessionIdWithOrderId(
        token: String,
        body: SessionIdWithOrderIdRequestBody
    ): ContentResponse<SessionIdResponseBody> {
        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        metricUtil.track(
            AuthRequestType.RQ_SESSION_ID,
            viewAuth,
            ScreenSource.RQ
        )

        // Any cached session id is returned without checking which request body produced it.
        sPayDataContract.getCachedSessionId()?.let {
            ErrorReporter.warn("Используем кэшированные данные")
            return it
        }

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getSessionIdWithOrderId(
                token = token,
                body = body
            )

            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())

                metricUtil.track(
                    AuthRequestType.RQ_FAIL_SESSION_ID,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                AuthRequestType.RQ_GOOD_SESSION_ID,
                viewAuth,
                ScreenSource.RQ_GOOD
            )

            val content =
                response.processResponse<SessionIdResponseBody>(
                    metricUtil,
                    AuthRequestType.RS_GOOD_SESSION_ID,
                    AuthRequestType.RS_FAIL_SESSION_ID,
                    viewAuth
                )

            // Only a decoded session id is cached. A failure is not saved here, so the next call
            // after one goes to the network again unless the cache was filled elsewhere.
            sPayDataContract.saveSessionId(ContentResponse.Success(content))

            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Session id for a purchase. It shares the cache slot, metrics and flow with
     * getSessionIdWithOrderId, so a cached id from either method is returned by both.
     */
    override suspend fun getSessionIdWithPurchase(
        token: String,
        body: SessionIdWithPurchaseRequestBody
    ): ContentResponse<SessionIdResponseBody> {
        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        metricUtil.track(
            AuthRequestType.RQ_SESSION_ID,
            viewAuth,
            ScreenSource.RQ
        )

        sPayDataContract.getCachedSessionId()?.let {
            ErrorReporter.warn("Используем кэшированные данные")
            return it
        }

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            val response = sPayDataSource.getSessionIdWithPurchase(
                token = token,
                body = body
            )

            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())

                metricUtil.track(
                    AuthRequestType.RQ_FAIL_SESSION_ID,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                AuthRequestType.RQ_GOOD_SESSION_ID,
                viewAuth,
                ScreenSource.RQ_GOOD
            )

            val content =
                response.processResponse<SessionIdResponseBody>(
                    metricUtil,
                    AuthRequestType.RS_GOOD_SESSION_ID,
                    AuthRequestType.RS_FAIL_SESSION_ID,
                    viewAuth
                )
            // Stored in the same slot as the order-id variant.
            sPayDataContract.saveSessionId(ContentResponse.Success(content))

            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Checks a session's status with no metrics and no cache. Success is decided by
     * raw().isSuccessful, meaning any 2xx status, instead of isSuccess. The body is discarded, so
     * the result is an empty Success.
     */
    override suspend fun getSessionStatus(
        token: String,
        sessionId: String
    ): ContentResponse<Unit> {
        return try {
            val response = sPayDataSource.getSessionStatus(
                token = token,
                sessionId = sessionId
            )

            if (response.raw().isSuccessful) {
                return ContentResponse.Success()
            }

            // On a non-2xx status, such as 404 or 500, the contract is switched to ALL_RESPONSES
            // before the error body is parsed. This happens regardless of what the error body
            // contains, and even if parsing later fails.
            sPayDataContract.setResponseMode(SPayDataContract.ResponseMode.ALL_RESPONSES)

            val errorResponse = ErrorDtoParser.parse(response.errorBody())
            // This point is only reached for a non-2xx status, so a parsed body goes to
            // apiResponseErrorHandler; an unparsed one gives EmptyErrorBody.
            ContentResponse.Failure(
                errorResponse?.let { err ->
                    if (!response.raw().isSuccessful) {
                        apiResponseErrorHandler.handle(err)
                    } else {
                        networkErrorHandler.handle(HttpException(response))
                    }
                } ?: ErrorEntity.EmptyErrorBody
            )
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * BNPL plan. Unlike the session-id methods, the cache is checked before any metric, so a cache
     * hit records no event at all.
     */
    override suspend fun getBnplPayPlan(
        token: String,
        body: PaymentBnplPlanRequestBody
    ): ContentResponse<PaymentPlanBnplResponseBody> {
        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        sPayDataContract.getCachedBnplPlan()?.let {
            ErrorReporter.warn("Используем кэшированные данные")
            return it
        }

        ErrorReporter.warn("Кэшированные данные отсутствуют. Обращение в сеть.")

        return try {
            // RQ_BNPL is tracked inside the try, so an exception from this track call is also
            // converted into a Failure.
            metricUtil.track(
                AuthRequestType.RQ_BNPL,
                viewAuth,
                ScreenSource.RQ
            )
            val response = sPayDataSource.getBnplPayPlan(
                token = token,
                body = body
            )

            if (!response.isSuccess) {
                val errorResponse = ErrorDtoParser.parse(response.errorBody())

                metricUtil.track(
                    AuthRequestType.RQ_FAIL_BNPL,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )

                return ContentResponse.Failure(
                    errorResponse?.let {
                        if (!response.raw().isSuccessful) {
                            apiResponseErrorHandler.handle(it)
                        } else {
                            networkErrorHandler.handle(HttpException(response))
                        }
                    } ?: ErrorEntity.EmptyErrorBody
                )
            }

            metricUtil.track(
                AuthRequestType.RQ_GOOD_BNPL,
                viewAuth,
                ScreenSource.RQ_GOOD
            )

            val content =
                response.processResponse<PaymentPlanBnplResponseBody>(
                    metricUtil,
                    AuthRequestType.RS_GOOD_BNPL,
                    AuthRequestType.RS_FAIL_BNPL,
                    viewAuth
                )
            // Only a decoded plan is cached; failures return early above and leave the cache
            // untouched.
            sPayDataContract.saveBnplPlan(ContentResponse.Success(content))

            ContentResponse.Success(content)
        } catch (e: Exception) {
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }

    /**
     * Fetches an IP address string. The call takes no token or body, and its result is saved
     * through saveIpAddress.
     */
    override suspend fun getIpAddress(): ContentResponse<String> {
        val viewAuth = AnalyticsScreen2.AUTH_VIEW

        metricUtil.track(
            AuthRequestType.RQ_IP,
            viewAuth,
            ScreenSource.RQ
        )

        return try {
            val response: Response<String> = sPayDataSource.getIpAddress()

            // The branches are reversed compared with the other methods: success comes first and
            // both branches yield a value, with no early return.
            if (response.isSuccess) {

                metricUtil.track(
                    AuthRequestType.RQ_GOOD_IP,
                    viewAuth,
                    ScreenSource.RQ_GOOD
                )

                // body() can be null or blank, and such a value is still returned as Success and
                // saved; only the metric differs. Example: a null body tracks RS_FAIL_IP, saves
                // null and returns Success(null).
                val content: String? = response.body()

                if (content.isNullOrBlank()) {
                    metricUtil.track(
                        AuthRequestType.RS_FAIL_IP,
                        viewAuth,
                        ScreenSource.RS_FAIL
                    )
                } else {
                    // RS_GOOD_IP is the only response-level event in this method that carries the
                    // HTTP status code.
                    metricUtil.track(
                        AuthRequestType.RS_GOOD_IP,
                        viewAuth,
                        ScreenSource.RS_GOOD,
                        errorCode = response.raw().code,
                    )
                }

                // saveIpAddress receives the nullable content, so a null or blank body is stored
                // too.
                sPayDataContract.saveIpAddress(content)

                ContentResponse.Success(content)
            } else {
                // Here the ErrorEntity is built before the RQ_FAIL_IP event is tracked, the
                // reverse of the other methods; the returned Failure is built the same way.
                val errorResponse = ErrorDtoParser.parse(response.errorBody())
                val errorEntity = errorResponse?.let {
                    if (!response.raw().isSuccessful) {
                        apiResponseErrorHandler.handle(it)
                    } else {
                        networkErrorHandler.handle(HttpException(response))
                    }
                } ?: ErrorEntity.EmptyErrorBody
                metricUtil.track(
                    AuthRequestType.RQ_FAIL_IP,
                    viewAuth,
                    ScreenSource.RQ_FAIL,
                    errorCode = response.raw().code,
                    serverError = errorResponse?.errorCode
                )
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            // Like every other method, failures during the request are logged and mapped by
            // networkErrorHandler rather than rethrown to the caller.
            ErrorReporter.error(e)
            ContentResponse.Failure(
                networkErrorHandler.handle(e)
            )
        }
    }
}

/*
 * Builds IsSoftposRegistrationRequired instances from five dependency sources. The constructor or
 * create() stores the sources. Each get() then pulls one value from every source and builds a
 * fresh instance, so nothing is cached here. Sharing or scoping of dependencies is decided by the
 * providers passed in.
 */
package ru.dalvoza.domain.order.employee

import app.logging.Logger
import javax.inject.Provider as InstanceProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCase
import javax.inject.Provider
import dagger.internal.Factory as InstanceFactory

/**
 * The Is2CanSoftPosAppInstalled source is typed as the concrete factory rather than a Provider, so
 * callers must pass that factory. It still fits the Provider-typed field below because a Dagger
 * Factory is a Provider.
 */
class IsSoftposRegistrationRequired_Factory(
    maybeRegisterTwoCanUser: Provider<EmployeeProfileUseCase>,
    getSoftposAccessCode: Provider<GetSoftposAccessCode>,
    is2CanSoftPosAppInstalled: Is2CanSoftPosAppInstalled_Factory,
    logger: Provider<Logger>,
    dispatchers: Provider<CoroutineDispatchers>
) : InstanceFactory<IsSoftposRegistrationRequired> {

    /**
     * InstanceProvider is an import alias of javax.inject.Provider, so these fields hold the
     * constructor arguments exactly as given.
     */
    val maybeRegisterTwoCanUserProvider: InstanceProvider<EmployeeProfileUseCase> = maybeRegisterTwoCanUser
    val getSoftposAccessCodeProvider: InstanceProvider<GetSoftposAccessCode> = getSoftposAccessCode
    val is2CanSoftPosAppInstalledProvider: InstanceProvider<Is2CanSoftPosAppInstalled> = is2CanSoftPosAppInstalled
    val loggerProvider: InstanceProvider<Logger> = logger
    val dispatchersProvider: InstanceProvider<CoroutineDispatchers> = dispatchers

    /**
     * Calls every provider on each invocation; with the factory above, that means a new
     * Is2CanSoftPosAppInstalled per call.
     */
    override fun get(): IsSoftposRegistrationRequired =
        IsSoftposRegistrationRequired(
            maybeRegisterTwoCanUser = maybeRegisterTwoCanUserProvider.get(),
            getSoftposAccessCode = getSoftposAccessCodeProvider.get(),
            is2CanSoftPosAppInstalled = is2CanSoftPosAppInstalledProvider.get(),
            logger = loggerProvider.get(),
            dispatchers = dispatchersProvider.get()
        )

    companion object {
        // @JvmStatic lets Java code call create(...) directly on the class without going through
        // Companion; it gives the same result as calling the constructor.
        @JvmStatic
        fun create(
            maybeRegisterTwoCanUser: Provider<EmployeeProfileUseCase>,
            getSoftposAccessCode: Provider<GetSoftposAccessCode>,
            is2CanSoftPosAppInstalled: Is2CanSoftPosAppInstalled_Factory,
            logger: Provider<Logger>,
            dispatchers: Provider<CoroutineDispatchers>
        ): IsSoftposRegistrationRequired_Factory =
            IsSoftposRegistrationRequired_Factory(
                maybeRegisterTwoCanUser,
                getSoftposAccessCode,
                is2CanSoftPosAppInstalled,
                logger,
                dispatchers
            )
    }
}

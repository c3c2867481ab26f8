package app.auth

class AuthDataSourceFactory(val authDataSource: AuthSource) : ru.dalvoza.domain.UseCase<ru.dalvoza.domain.SharedInstanceHolder, io.reactivex.Single<String>>() {
    /** The server URL that the employee app is pointed at. */
    override fun execute(params: ru.dalvoza.domain.SharedInstanceHolder): io.reactivex.Single<String> = authDataSource.loadUserData()
}

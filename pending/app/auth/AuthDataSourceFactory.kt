package app.auth

class AuthDataSourceFactory(private val authDataSource: AuthSource) : android.support.v4.media.a_2() {
}

package ru.dalvoza.data.profile.employee

import com.google.gson.annotations.SerializedName
import ru.dalvoza.domain.order.Credentials

/**
 * The employee's card-reader (ibox) login as the server sends it in "ibox_data".
 */
class IboxData(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?
)

/** A login without both parts gives no credentials. */
internal fun IboxData.toCredentials(): Credentials? =
    if (username != null && password != null) Credentials(username, password) else null

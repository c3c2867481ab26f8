/*
 * A Gson data holder for one subscription entry; each field is read from the JSON key named in its
 * annotation.
 */
package app.subscription2

import com.google.gson.annotations.SerializedName as JsonName

class SubscriptionDto(
    @JsonName("description")
    public val description: String,
    @JsonName("id")
    public val id: String,
    @JsonName("name")
    public val name: String,
    @JsonName("subscribed")
    public val subscribed: Boolean
)

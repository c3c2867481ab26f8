/*
 * Loads everything the profile screen shows and passes it to the store executor as messages.
 * Region and web host are optional: their failures are reported and replaced by null and an empty
 * string. The navigation group is required, so its failure, or a failure from getUserData, ends
 * the load with a Failure message and no Ready state. Navigation links are then rewritten and
 * filtered by authentication, and a Ready state is dispatched. For an authenticated user, a second
 * Ready state with upcoming bonuses may follow.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import logging.ErrorReporter
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.profile.employee.NavigationGroup

/**
 * Загрузка данных экрана профиля: регион, веб-хост, навигация, данные пользователя и бонусы.
 */
internal class NewProfileStoreFactoryExecutorImplExecuteActionClosure(
    private val factory: NewProfileStoreFactory,
    private val executor: NewProfileStoreFactory.ExecutorImpl,
    private val state: NewProfileStore.State,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Блок 1: загрузка region и webHost с graceful fallback
        val region: Region? = try {
            factory.authDataSource.loadFavorites().await()
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            null
        }
        val webHost: String = try {
            factory.getWebHost().await()
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ""
        }

        // Блок 2: загрузка навигационных групп и данных пользователя
        val group: NavigationGroup = try {
            factory.profileDataSource.getCustomerProfileNavGroup().await()
        } catch (e: Exception) {
            executor.dispatchMessage(NewProfileStoreFactory.Msg.Failure(e))
            return
        }

        // This call is not wrapped in try, so a failure here escapes invoke without a Failure
        // message; the Boolean it yields is used as the authentication flag.
        val isAuthenticated = factory.authDataSource.loadProfile().await()

        // The state must be ProfileReloadRequired, because the cast throws ClassCastException for
        // any other state.
        val userDataResult = executor.getUserData(
            isAuthenticated,
            state as NewProfileStore.State.ProfileReloadRequired,
        )
        // A null result skips this check and leaves userData null, so the screen still loads with
        // guest values.
        userDataResult?.exceptionOrNull()?.let {
            executor.dispatchMessage(NewProfileStoreFactory.Msg.Failure(it))
            return
        }
        val userData = userDataResult?.getOrNull()

        // Конвертируем навигационные items (обогащаем deeplink-и chatbot/call)
        val drawerItems = group.groupItems.map { navItem ->
            val children = navItem.children ?: return@map navItem
            navItem.copy(
                children = NavGroupItemList(
                    title = children.title,
                    items = children.items.map { item ->
                        val link = item.type as? NavigationEntry.Destination.Deeplink
                        if (link != null) {
                            val url = link.value
                            // The match is case-sensitive. For a chatbot link, the full name
                            // (last, first, middle) is URL-encoded and appended together with
                            // email and phone, or "Гость" is sent as the name when there is no
                            // user data.
                            val enrichedLink = if (url.contains("chatbot", false)) {
                                val builder = StringBuilder(url)
                                val userName = userData?.let {
                                    "${it.user.lastName} ${it.user.firstName} ${it.user.middleName}"
                                } ?: "Гость"
                                with(executor) { builder.appendQueryParam(
                                    "userName=",
                                    URLEncoder.encode(userName, StandardCharsets.UTF_8.toString()),
                                ) }
                                with(executor) { builder.appendQueryParam(
                                    "userEmail=",
                                    userData?.user?.email,
                                ) }
                                with(executor) { builder.appendQueryParam(
                                    "userPhone=",
                                    userData?.user?.phone,
                                ) }
                                NavigationEntry.Destination.Deeplink(builder.toString())
                            } else {
                                link
                            }
                            // The second copy overrides the first: any link whose URL contains
                            // "/call" becomes a Call destination, even a chatbot link, so
                            // "app/chatbot/call" ends up as Call.
                            item.copy(type = enrichedLink).copy(
                                type = if (url.contains("/call", false)) {
                                    NavigationEntry.Destination.Call("tel:+70000000000")
                                } else {
                                    enrichedLink
                                }
                            )
                        } else {
                            item
                        }
                    },
                )
            )
        }.filterNot {
            // Only top-level items are filtered here, and entries requiring authentication are
            // dropped for guests; children are kept as rewritten above.
            if (!it.authenticationRequired) return@filterNot false
            !isAuthenticated
        }.filterNot {
            // Hides the wrapped Login entry once the user is authenticated.
            when (val dest = it.type) {
                is NavigationEntry.Destination.Wrapped -> dest.route == NavigationEntry.Screen.Login && isAuthenticated
                else -> false
            }
        }

        val loadedState = NewProfileStore.State.Ready(
            region = region,
            webHost = webHost,
            userData = userData,
            navigationEntries = drawerItems,
        )
        // This state is dispatched before bonuses load, so the screen shows data without waiting
        // for loyalty.
        executor.dispatchMessage(NewProfileStoreFactory.Msg.NewState(loadedState))

        if (!isAuthenticated) return

        // Блок 3: загрузка бонусов (если авторизован)
        val upcomingBonus = factory.loyaltyDataSource.getUpcomingBonuses()
        // A non-success bonus result is ignored and the first Ready state stays in place; with
        // null userData the copy stays null.
        if (upcomingBonus is Result2.Success) {
            executor.dispatchMessage(
                NewProfileStoreFactory.Msg.NewState(
                    loadedState.copy(
                        userData = loadedState.userData?.copy(upcomingBonus = upcomingBonus.data)
                    )
                )
            )
        }
    }
}

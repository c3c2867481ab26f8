/*
 * Contract for the prolong screen: a Value of ProlongScreenModel to render and a Flow of one-off
 * ProlongStore labels.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import com.arkivanov.decompose.value.Value

import kotlinx.coroutines.flow.Flow

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore

interface ProlongComponent {

    val screenStates: Value<ProlongScreenModel>

    val labels: Flow<ProlongStore.Label>
}

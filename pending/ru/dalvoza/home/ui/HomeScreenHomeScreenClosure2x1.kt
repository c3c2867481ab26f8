/*
 * Lays out the home screen body as a Row padded by the given paddingValues. Depending on the
 * state's runtime type, it fills the Row with an error screen, a loading placeholder or
 * HomeContent. The Row is built inline in this order: measure policy, node creation or reuse, node
 * properties, modifier, then content. Every group and the node are then closed in reverse order of
 * opening.
 */
package ru.dalvoza.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.ErrorScreen
import ru.pridano.design.compose.QaLoadingScreenState

internal class HomeScreenHomeScreenClosure2x1(
	private val paddingValues: PaddingValues,
	private val state: HomeState,
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		if ((changed and 11) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val modifier = Modifier.padding(paddingValues)
			// A local copy lets each branch below smart-cast to its state subtype.
			val currentState = state
			// Row layout with the default arrangement and alignment
			composer.startReplaceableGroup(693286680)
			val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer)
			composer.startReplaceableGroup(-1323940314)
			val compositeKeyHash = composer.currentCompositeKeyHash
			val localMap = composer.currentCompositionLocalMap
			val factory = ComposeUiNode.Constructor
			val skippableUpdate = modifierMaterializerOf(modifier)
			if (composer.applier !is Applier<*>) {
				invalidApplier()
			}
			composer.startReusableNode()
			// A new layout node is created from the factory on first insertion; on later passes
			// the existing node is reused.
			if (composer.inserting) {
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
			Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
			val block = ComposeUiNode.SetCompositeKeyHash
			// The remembered value caches the last key hash, so the node is updated only when
			// inserting or when the hash differs.
			if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
				composer.updateRememberedValue(compositeKeyHash)
				composer.apply(compositeKeyHash, block)
			}
			// The padding modifier is materialized onto the node after its measure policy and
			// locals are set.
			skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
			composer.startReplaceableGroup(2058660585)
			if (currentState is HomeState.Error) {
				composer.startReplaceableGroup(-109604800)
				ErrorScreen(null, currentState.error, currentState.onRetryClick, composer, 64, 1)
				composer.endReplaceableGroup()
			} else if (currentState is HomeState.Loading) {
				composer.startReplaceableGroup(-109604539)
				// The loading placeholder fills the Row and paints color5 from LocalNewColors
				// behind it.
				QaLoadingScreenState(
					Modifier
						.background(composer.consume(LocalNewColors).color5, RectangleShape)
						.fillMaxSize(),
					composer,
					0,
					0,
				)
				composer.endReplaceableGroup()
			} else if (currentState is HomeState.ContentState) {
				composer.startReplaceableGroup(-109604222)
				HomeContent(currentState, composer, 0)
				composer.endReplaceableGroup()
			} else {
				// Any other state type shows nothing, and an empty group keeps the structure
				// balanced.
				composer.startReplaceableGroup(-109604186)
				composer.endReplaceableGroup()
			}
			// Closes the content group, then the Row node, then the two outer groups; dropping or
			// reordering any of these unbalances the composer.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
		}
	}
}

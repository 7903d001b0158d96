package com.calrano.ibliss

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

/**
 * Draws only the content, so clickable elements show no ripple or highlight.
 */
object NoIndication : IndicationNodeFactory {
    // One node that draws nothing; the interaction source is ignored, so press, hover and focus
    // never change drawing.
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}

    override fun equals(other: Any?) = other === this

    override fun hashCode() = javaClass.hashCode()
}

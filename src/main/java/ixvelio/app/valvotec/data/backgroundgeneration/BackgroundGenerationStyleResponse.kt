/*
 * Wraps a list of BackgroundGenerationStyle entries; an absent list stays null.
 */
package ixvelio.app.valvotec.data.backgroundgeneration

data class BackgroundGenerationStyleResponse(
    val styles: List<BackgroundGenerationStyle>? = null,
)

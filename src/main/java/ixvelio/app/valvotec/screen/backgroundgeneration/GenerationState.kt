package ixvelio.app.valvotec.screen.backgroundgeneration

import uistate.FatalErrorState

/** State of the generation screen: EMPTY when the backend offers no style to generate with. */
enum class GenerationState { EMPTY }

/** Events the generation screen's view model sends to it. */
object BackgroundGenerationEvent {
    /** No template could be built or kept: the screen closes. */
    val GENERATION_FAILED = FatalErrorState()
}

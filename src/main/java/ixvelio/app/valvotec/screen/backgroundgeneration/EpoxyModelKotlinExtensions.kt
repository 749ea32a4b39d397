package ixvelio.app.valvotec.screen.backgroundgeneration

import com.airbnb.epoxy.ModelCollector

/** Adds a background cell (BackgroundItemView) set up by [modelInitializer]. */
inline fun ModelCollector.backgroundItemView(modelInitializer: GenerateBackgroundItemViewModel.() -> Unit) {
    add(GenerateBackgroundItemViewModel().apply { modelInitializer() })
}

/** Adds the generate-more cell (GenerateMoreItemView) set up by [modelInitializer]. */
inline fun ModelCollector.generateMoreItem(modelInitializer: GenerateMoreItemModel_.() -> Unit) {
    add(GenerateMoreItemModel_().apply { modelInitializer() })
}

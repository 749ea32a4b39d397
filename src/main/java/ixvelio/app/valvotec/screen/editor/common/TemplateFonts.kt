package ixvelio.app.valvotec.screen.editor.common

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Font

/** The template fonts the app ships, by template font (weight + family). */
val templateFonts: Map<Font, TextItem.TextFont> = mapOf(
    Font(weight = "regular", familyName = "Inter") to TextItem.TextFont(font = R.font.inter_medium, textStyle = 0),
    Font(weight = "bold", familyName = "Inter") to TextItem.TextFont(font = R.font.inter_medium, textStyle = 1),
    Font(weight = "italic", familyName = "Inter") to TextItem.TextFont(font = R.font.inter_medium, textStyle = 2),
    Font(weight = "bold_italic", familyName = "Inter") to TextItem.TextFont(font = R.font.inter_medium, textStyle = 3),
)

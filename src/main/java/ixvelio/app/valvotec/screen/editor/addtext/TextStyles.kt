package ixvelio.app.valvotec.screen.editor.addtext

import android.graphics.Color
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.common.TextItem

/**
 * The preset text styles of the add-text dialog, in display order (the same sixteen presets as
 * the text-style factory of app/valvotec/di/LambdaFactory, index 15). The label is the sample
 * text each style shows in the lists.
 */
fun mockTextStyles(): List<TextItem> = listOf(
    TextItem("base", "Base", 20f, Color.BLACK, font = R.font.inter_medium, backgroundColor = Color.WHITE),
    TextItem("headline", "Headline", 20f, Color.parseColor("#4014EF"), font = R.font.oswald_medium, textStyle = 1, backgroundColor = Color.WHITE),
    TextItem("all_caps", "ALL CAPS", 14f, Color.BLACK, font = R.font.plusjakartasans_semi_bold, textStyle = 1, backgroundColor = Color.parseColor("#EEEEEE"), allCaps = true),
    TextItem("sleek", "Sleek", 22f, Color.WHITE, font = R.font.plusjakartasans_semi_bold, textStyle = 1, backgroundColor = Color.parseColor("#6DAE43")),
    TextItem("line", "Line", 20f, Color.parseColor("#8204FF"), font = R.font.bungeeoutline_regular, backgroundColor = Color.parseColor("#FEE4FF")),
    TextItem("bungee_shade", "3D", 24f, Color.parseColor("#46FFD3"), font = R.font.bungeeshade_regular, backgroundColor = Color.BLACK),
    TextItem("cherry_bomb", "Bubbies", 18f, Color.WHITE, font = R.font.cherrybombone_regular, backgroundColor = Color.parseColor("#FF59BD")),
    TextItem("iceiel_albra", "Fashion", 18f, Color.WHITE, font = R.font.icielalbra_lightitalic, backgroundColor = Color.parseColor("#96533E")),
    TextItem("foldit_variablefont", "Sharpen", 28f, Color.parseColor("#0047FF"), font = R.font.foldit_variablefont_wght, backgroundColor = Color.parseColor("#E1EDFF")),
    TextItem("copwriter", "copywriter", 10f, Color.BLACK, font = R.font.robotomono_regular, textStyle = 1, backgroundColor = Color.WHITE),
    TextItem("greate_vibe", "Gentles", 22f, Color.parseColor("#FD5674"), font = R.font.greatvibes_regular, backgroundColor = Color.parseColor("#FFF1ED")),
    TextItem("electrolize", "Futuristic", 16f, Color.BLACK, font = R.font.electrolize_regular, backgroundColor = Color.parseColor("#FFF736")),
    TextItem("neon", "Neon", 22f, Color.parseColor("#9CFF6D"), font = R.font.neonderthaw_regular, backgroundColor = Color.parseColor("#052C0E")),
    TextItem("mansalva", "Hand\nwriting", 16f, Color.BLACK, font = R.font.mansalva_regular, backgroundColor = Color.parseColor("#FEFBE8")),
    TextItem("graviti", "Graffiti", 20f, Color.parseColor("#FF4003"), font = R.font.sedgwickave_regular, backgroundColor = Color.WHITE),
    TextItem("robot", "Robot", 22f, Color.WHITE, font = R.font.vt323_regular, backgroundColor = Color.parseColor("#8370FA")),
)

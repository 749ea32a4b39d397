/*
 * Turns a fixed integer index into one value each time invoke is called. The values include
 * remote-configured settings parsed from JSON, Epoxy controllers with their data already filled
 * in, preset text styles and color palettes, a spinning rotation, theme values and shared sentinel
 * objects. The index is set once at construction, so each LambdaFactory is a zero-argument
 * supplier for one kind of value, and the caller must cast the Any? result to the type that index
 * yields. Branches that call a constructor give a new object on every call, because nothing is
 * cached. Indices that match no branch fall through to DefaultSentinel.value.
 */
package app.valvotec.di

import android.graphics.Color
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.catalog.AdConfigMapType
import app.catalog.ImageGraphicCategoryListTypeToken
import app.catalog.PremiumPlanListType
import app.catalog.RemoteConfig
import app.catalog.TempImageStore
import config.AppContext
import app.factory.DefaultFactory
import app.sentinel.DefaultSentinel
import app.sentinel.FirstSentinel
import app.theme.ThemeDefaults
import app.theme.ThemeTokens
import com.facebook.internal.w_2
import com.google.ads.mediation.mintegral.PVRN.chiAADF
import java.lang.reflect.Type
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.data.EditorConfig
import ixvelio.app.valvotec.data.HomeConfig
import ixvelio.app.valvotec.data.RemoveBackgroundConfig
import ixvelio.app.valvotec.data.SubscriptionConfig
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.screen.editor.addtext.AddTextAllStyleController
import ixvelio.app.valvotec.screen.editor.addtext.AddTextController
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicEpoxyController
import ixvelio.app.valvotec.screen.editor.resize.ResizeController
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController
import ixvelio.app.valvotec.screen.removebg.crop.RatioEpoxyController

// Shared factory whose result depends on the index it was created with
class LambdaFactory(val index: Int): () -> Any? {
	/**
	 * Dispatch depends only on index, and every case constant is distinct. Indices 12, 22 and 25
	 * all yield Unit, which is a non-null placeholder and not the same as null.
	 */
	override fun invoke(): Any? = when (index) {
		12 -> Unit
		13 -> {
            // Index 13 wraps the current application from AppContext in a new TempImageStore on
            // every call.
            TempImageStore(AppContext.currentApplication())
        }

        // Index 18 fills the controller's items before returning it, trying remote JSON first and
        // then a built-in list.
        18 -> { GraphicCategoryEpoxyController().apply {
            // The token's Type keeps the generic element type, so Gson builds ImageGraphicCategory
            // objects instead of untyped maps.
            val listType: Type = ImageGraphicCategoryListTypeToken().type
            // ll ends up null in three cases: the JSON parses to null, it parses to an empty list,
            // or it throws. Each of these leads to the fallback below.
            var ll: List<ImageGraphicCategory>? = try {
                val fromJson: List<ImageGraphicCategory>? =
                    RemoteConfig.gson.fromJson<List<ImageGraphicCategory>?>(
                        w_2.F().d("KEY_EDITOR_INSERT_LAYER_CATEGORY"),
                        listType
                    )
                if (fromJson != null) {
                    // An empty remote list counts as missing, so the picker never receives zero
                    // categories.
                    if (!fromJson.isEmpty()) {
                        fromJson
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (_: Exception) {
                // Parse exceptions are swallowed here, so malformed remote JSON silently falls
                // back to the built-in categories.
                null
            }

            // Built-in categories when the remote list is missing, empty or unreadable
            if (ll == null) {
                // Seven categories, each with an id, a thumbnail asset path, a label and two
                // numbers. All use 768 and 768 except accessories, which uses 768 and 752.
                ll = listOf<ImageGraphicCategory>(
                    ImageGraphicCategory(
                        "sharps",
                        "graphics/sharps/sharp_geometric_08.png",
                        "Sharps",
                        768,
                        768
                    ),
                    ImageGraphicCategory(
                        "tags",
                        "graphics/tags/new_tag_01.png",
                        "Tags",
                        768,
                        768
                    ),
                    ImageGraphicCategory(
                        "stickers",
                        "graphics/stickers/sticker_retro_15.png",
                        "Stickers",
                        768,
                        768
                    ),
                    ImageGraphicCategory(
                        "3d_objects",
                        "graphics/3d_objects/3D_object_14.png",
                        "3D objects",
                        768,
                        768
                    ),
                    ImageGraphicCategory(
                        "accessories",
                        "graphics/accessories/accessories_09.png",
                        "Accessories",
                        768,
                        752
                    ),
                    ImageGraphicCategory(
                        "emojis",
                        "graphics/emojis/emoji_10.png",
                        "Emojis",
                        768,
                        768
                    ),
                    ImageGraphicCategory(
                        "arrows",
                        "graphics/arrows/arrow_16.png",
                        "Arrows",
                        768,
                        768
                    )
                )
            }
            // The assignment comes after the fallback, so items is never null or empty when the
            // controller is returned.
            items = ll
        }}
		19 -> {
            // Index 19 returns a bare GraphicEpoxyController, and no items are set here.
            GraphicEpoxyController()
        }
        6 -> {
            // A null from parseConfig is replaced by EditorConfig() defaults, so index 6 does not
            // yield null.
            RemoteConfig.parseConfig(
                EditorConfig::class.java,
                w_2.F().d("KEY_EDITOR_CONFIG")
            ) ?: EditorConfig()
        }
		// Index 3 differs from index 18. A null parse result passes through unchanged, and only a
		// thrown exception becomes an empty list.
		3 -> {
            try {
                val listType = PremiumPlanListType().type
                RemoteConfig.gson.fromJson<List<*>?>(
                w_2.F().d("PREMIUM_PLANS"),
                listType
            ) }

            catch (_: Exception) {
                emptyList<Any>()
            }
        }
        8 -> {
            try {
                val mapType: Type = AdConfigMapType().type
                // Index 8 follows the same rules for a String-to-Long? map: null passes through,
                // and an exception becomes an empty map.
                RemoteConfig.gson.fromJson<Map<String, Long?>?>(
                w_2.F().d("ADS_GRACE_PERIOD"),
                mapType
            ) }

            catch (_: Exception) {
                emptyMap<String, Long?>()
            }
        }

        15 -> {
            // Index 15 builds sixteen preset text styles in display order. Each has an id, a
            // label, a size, a text color, a font resource, a textStyle value and a background
            // color. Base leaves textStyle at TextItem's default. Only all_caps is created with
            // _isSelected = true, so it starts as the chosen entry in every fresh list. The
            // mansalva label contains a line break, so it shows on two lines.
            listOf<TextItem>(
                TextItem("base", "Base", 20f, Color.BLACK, fontRes = R.font.inter_medium, backgroundColor = Color.WHITE),
                TextItem(
                    "headline",
                    "Headline",
                    20f,
                    Color.parseColor("#4014EF"),
                    fontRes = R.font.oswald_medium,
                    textStyle = 1,
                    backgroundColor = Color.WHITE
                ),
                TextItem(
                    "all_caps",
                    "ALL CAPS",
                    14f,
                    Color.BLACK,
                    fontRes = R.font.plusjakartasans_semi_bold,
                    textStyle = 1,
                    backgroundColor = Color.parseColor("#EEEEEE"),
                    _isSelected = true
                ),
                TextItem(
                    "sleek",
                    "Sleek",
                    22f,
                    Color.WHITE,
                    fontRes = R.font.plusjakartasans_semi_bold,
                    textStyle = 1,
                    backgroundColor = Color.parseColor("#6DAE43")
                ),
                TextItem("line", "Line", 20f, Color.parseColor("#8204FF"), fontRes = R.font.bungeeoutline_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#FEE4FF")
                ),
                TextItem("bungee_shade", "3D", 24f, Color.parseColor("#46FFD3"), fontRes = R.font.bungeeshade_regular,
                    textStyle = 0,
                    backgroundColor = Color.BLACK
                ),
                TextItem("cherry_bomb", "Bubbies", 18f, Color.WHITE, fontRes = R.font.cherrybombone_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#FF59BD")
                ),
                TextItem("iceiel_albra", "Fashion", 18f, Color.WHITE, fontRes = R.font.icielalbra_lightitalic,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#96533E")
                ),
                TextItem("foldit_variablefont", "Sharpen", 28f, Color.parseColor("#0047FF"),
                    fontRes = R.font.foldit_variablefont_wght,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#E1EDFF")
                ),
                TextItem(
                    "copwriter",
                    "copywriter",
                    10f,
                    Color.BLACK,
                    fontRes = R.font.robotomono_regular,
                    textStyle = 1,
                    backgroundColor = Color.WHITE
                ),
                TextItem("greate_vibe", "Gentles", 22f, Color.parseColor("#FD5674"), fontRes = R.font.greatvibes_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#FFF1ED")
                ),
                TextItem(
                    "electrolize",
                    "Futuristic",
                    16f,
                    Color.BLACK,
                    fontRes = R.font.electrolize_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#FFF736")
                ),
                TextItem("neon", "Neon", 22f, Color.parseColor("#9CFF6D"), fontRes = R.font.neonderthaw_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#052C0E")
                ),
                TextItem("mansalva", "Hand\nwriting", 16f, Color.BLACK, fontRes = R.font.mansalva_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#FEFBE8")
                ),
                TextItem(
                    "graviti",
                    "Graffiti",
                    20f,
                    Color.parseColor("#FF4003"),
                    fontRes = R.font.sedgwickave_regular,
                    textStyle = 0,
                    backgroundColor = Color.WHITE
                ),
                TextItem("robot", "Robot", 22f, Color.WHITE, fontRes = R.font.vt323_regular,
                    textStyle = 0,
                    backgroundColor = Color.parseColor("#8370FA")
                )
            )
        }

        // Indices 16 and 17 return new text controllers with no further setup.
        16 -> AddTextController()
        17 -> AddTextAllStyleController()

		25 -> Unit

		26 -> EditorMainMenuEpoxyController()
		// Index 28 returns the shared FirstSentinel.value itself, not a new object.
		28 -> FirstSentinel.value
		1 -> {
            // Index 1 passes fifteen ThemeTokens values positionally, token1 through token15.
            // Their order must match ThemeState's constructor parameters.
            ThemeState(
                ThemeTokens.token1, ThemeTokens.token2, ThemeTokens.token3, ThemeTokens.token4, ThemeTokens.token5,
                ThemeTokens.token6, ThemeTokens.token7, ThemeTokens.token8, ThemeTokens.token9, ThemeTokens.token10,
                ThemeTokens.token11, ThemeTokens.token12, ThemeTokens.token13, ThemeTokens.token14, ThemeTokens.token15
            )
        }

        7 -> {
            // Index 7 uses the same null-to-default pattern as index 6, but for HomeConfig.
            RemoteConfig.parseConfig(
                HomeConfig::class.java,
                w_2.F().d("HOME_CONFIG")
            ) ?: HomeConfig()
        }

        // Indices 14 and 20 each yield a fresh ResizeController, so no two call sites share one.
        14 -> {
            ResizeController()
        }

		20 -> ResizeController()
		21 -> {
            RatioEpoxyController()
        }
		22 -> {
            Unit
        }
		// Indices 23, 24 and 27 each build a ColorEpoxyController with a twenty-entry hex palette
		// that starts with white and black. Palettes 23 and 24 are identical. Palette 27 differs
		// only in its seventeenth entry, which is chiAADF.yMocCinhitS.
		23 -> ColorEpoxyController().apply {
            colors = listOf(
                "#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C",
                "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
                "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
            )
        }
		
		// Index 10 turns a view from 0 to 360 degrees around its own centre, at 0.5 and 0.5
		// relative to itself.
		10 ->  RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        ).apply {
            interpolator = LinearInterpolator()
            // A value of -1 equals Animation.INFINITE, so the turn repeats until cancelled. With
            // the linear interpolator and 1500 ms per turn, the speed stays at 240 degrees per
            // second.
            repeatCount = -1
            duration = 1500L
        }
		24 -> ColorEpoxyController().apply {
            colors = listOf(
                "#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C",
                "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
                "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
            )
        }

        // Index 5 falls back to RemoveBackgroundConfig() defaults in the same way as index 6.
        5 -> { RemoteConfig.parseConfig(RemoveBackgroundConfig::class.java,
            w_2.F().d("REMOVE_BACKGROUND_CONFIG")) ?: RemoveBackgroundConfig() }
		
		// Index 11 never returns, because error() throws IllegalStateException with this message
		// on every call.
		11 -> error("CompositionLocal LocalLifecycleOwner not present")
		
		27 -> ColorEpoxyController().apply {
            colors = listOf(
                "#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C",
                "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
                "#008000", "#008080", "#0000FF", chiAADF.yMocCinhitS, "#DDA0DD", "#FF0000", "#5E17EB"
            )
        }
		
		9 -> BaseHomeEpoxyController()
		
		// Index 4 has no ?: fallback, so a null from parseConfig for SubscriptionConfig reaches
		// the caller as is.
		4 -> RemoteConfig.parseConfig(SubscriptionConfig::class.java,
            w_2.F().d("SUBSCRIPTION_CONFIG"))
		// Index 0 returns the shared ThemeDefaults.value, and index 2 builds a new DefaultFactory
		// on each call.
		0 -> ThemeDefaults.value
		2 -> DefaultFactory()
		else -> DefaultSentinel.value
	}
}

package app.valvotec.di

import app.catalog.ImageGraphicCategoryListTypeToken
import app.catalog.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Type
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryEpoxyController

// Kind 18 of LambdaFactory, which stays out of the build (see README); this is the copy the app runs.
class GraphicCategoryControllerFactory : () -> Any? {
    // Index 18 fills the controller's items before returning it, trying remote JSON first and
    // then a built-in list.
    override fun invoke(): Any? = GraphicCategoryEpoxyController().apply {
        // The token's Type keeps the generic element type, so Gson builds ImageGraphicCategory
        // objects instead of untyped maps.
        val listType: Type = ImageGraphicCategoryListTypeToken().type
        // ll ends up null in three cases: the JSON parses to null, it parses to an empty list,
        // or it throws. Each of these leads to the fallback below.
        var ll: List<ImageGraphicCategory>? = try {
            val fromJson: List<ImageGraphicCategory>? =
                RemoteConfig.gson.fromJson<List<ImageGraphicCategory>?>(
                    FirebaseRemoteConfig.getInstance().getString("KEY_EDITOR_INSERT_LAYER_CATEGORY"),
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
    }
}

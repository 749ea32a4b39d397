/*
 * Turns one input value into one result through a single Function1, where the integer kind fixed
 * at construction picks one branch of the when expression in invoke. Kinds 0 to 6 and 12 map a
 * platform or UI input to a small result, such as a scroll spec, a visibility flag, a category, a
 * list scroll position or a digit-string check. Kinds 7 to 11 take a DefinitionModule and register
 * factory and single definitions under RootScope.qualifier. Kinds 13 to 28 and the fallback turn
 * the list or scalar shapes written by text savers back into styling values, passing nested parts
 * to TextSavers restorers. No state is kept between calls except kind.
 */
package app.codec

import account.AccountViewModel
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.lazy.layout.u0_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.m1_2
import browse.BrowseViewModel
import cache.CacheStore
import captions.CaptionViewModel
import catalog.CatalogViewModel
import checks.TypeChecks
import config.ConfigLoader
import definitions.Definition
import details.DetailsViewModel
import editing.EditingToolsViewModel
import editing.EditingViewModel
import export.ExportViewModel
import factories.ScreenFactories
import fonts.FontWeightValue
import gallery.GalleryViewModel
import geometry.OffsetValue
import graphics.ColorValue
import graphics.DropShadow
import imaging.ImageProcessor
import instances.FactoryInstance
import instances.SingleInstance
import java.io.File
import java.util.Locale
import launch.LaunchViewModel
import layers.LayersViewModel
import lazylist.ListScrollPosition
import locales.LocaleTag
import locales.LocaleTags
import locals.ContextLocals
import media.MediaConverter
import media.MediaLoader
import media.MediaReader
import media.MediaWriter
import modules.DefinitionModule
import overview.OverviewDetailViewModel
import overview.OverviewViewModel
import packing.UnitPacker
import platform.PlatformClient
import preferences.PreferenceStore
import preview.PreviewViewModel
import repositories.AssetRepository
import repositories.ContentRepository
import repositories.DataRepository
import repositories.EntryRepository
import repositories.ItemRepository
import repositories.LocalRepository
import repositories.RecordRepository
import repositories.RemoteRepository
import repositories.ResourceRepository
import scopes.RootScope
import app.valvotec.search.SearchViewModel
import semantics.SemanticsItem
import services.ServiceClient
import services.ServiceGateway
import session.SessionManager
import settings.SettingsStore
import sharing.SharingViewModel
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.valvotec.screen.home.project.ProjectViewModel
import ixvelio.app.valvotec.screen.picker.PickerViewModel
import ixvelio.app.valvotec.screen.removebg.crop.CropViewModel
import storage.FileStorage
import storage.FolderStorage
import storage.StorageManager
import style.BaselineOffset
import style.Decoration
import style.GeometricTransform
import style.Indent
import style.LineAlignment
import style.LineHeightMode
import style.LineHeightStyling
import style.LineTrim
import text.AnnotatedText
import text.AnnotationRange
import text.ColorRestorer
import text.LinkStyles
import text.PackedTextRange
import text.SpanRange
import text.TextRanges
import text.TextSavers
import text.TextSpanStyle
import text.UrlLink
import thirdparty.ExternalService
import units.TextUnitKind
import units.TextUnitValue
import workspace.WorkspaceItemsViewModel
import workspace.WorkspaceViewModel

/**
 * One function object serving several callbacks; [kind] selects the behaviour
 * (saved-state restorers, dependency module setup and input checks).
 */
class ValueDecoder(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts value to the shape it expects, so a wrong input type throws
     * ClassCastException. Kind is never range-checked: any value outside 0 to 28, negatives
     * included, reaches the else branch.
     */
    override fun invoke(value: Any?): Any? {
        // This is read on every call, even by branches that register no definitions.
        val rootQualifier = RootScope.qualifier
        return when (kind) {
            0 -> {
                // The Context comes from the b_2 call with ContextLocals.localContext. Devices
                // that report the leanback feature get the TV scroll spec, and all others get the
                // default one.
                val obj = value as m1_2
                val context = b_2.s(obj, ContextLocals.localContext) as Context
                if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                    DefaultScrollIntoViewSpec.instance
                } else {
                    TvScrollIntoViewSpec.instance
                }
            }
            1 -> {
                value as Long
                Unit
            }
            2 -> {
                // This returns true when the item's type does not pass TypeChecks.matches with 2,
                // so a matching type gives false.
                val type = (value as SemanticsItem).type
                !TypeChecks.matches(type, 2)
            }
            3 -> {
                val string = value as String
                HomeTemplateCategory.of(string)
            }
            4 -> {
                // Only View.VISIBLE counts, so both INVISIBLE and GONE give false.
                val obj = value as View
                val visibility = obj.visibility
                visibility == View.VISIBLE
            }
            5 -> {
                val int = value as Int
                null
            }
            6 -> {
                // This expects at least two Numbers; for example [3, 120.0] gives
                // ListScrollPosition(3, 120). toInt truncates fractional values, and a shorter
                // list throws IndexOutOfBoundsException.
                val array = value as List<*>
                val array1 = array[0] as Number
                val int = array1.toInt()
                val array2 = array[1] as Number
                val int1 = array2.toInt()
                ListScrollPosition(int, int1)
            }
            7 -> {
                // Definitions ending in 2 are wrapped as FactoryInstance and those ending in 1 as
                // SingleInstance. Only the singles go into eagerInstances, and only when the
                // module's createdAtStart flag is set.
                val arr = value as DefinitionModule
                arr.register(FactoryInstance(Definition(rootQualifier, ConfigLoader::class, u0_2(3), 2)))
                val cp1 = SingleInstance(Definition(rootQualifier, ServiceClient::class, u0_2(4), 1))
                arr.register(cp1)
                if (arr.createdAtStart) arr.eagerInstances.add(cp1)
                val cp2 = SingleInstance(Definition(rootQualifier, ServiceGateway::class, u0_2(5), 1))
                arr.register(cp2)
                if (arr.createdAtStart) arr.eagerInstances.add(cp2)
                Unit
            }
            8 -> {
                val arr = value as DefinitionModule
                // Every entry here is a factory, so nothing is added to eagerInstances whatever
                // createdAtStart says. The number given to u0_2 does not follow registration
                // order; for example FolderStorage is registered last but uses 6.
                arr.register(FactoryInstance(Definition(rootQualifier, File::class, u0_2(7), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, StorageManager::class, u0_2(8), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, CacheStore::class, u0_2(9), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, MediaLoader::class, u0_2(10), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, MediaConverter::class, u0_2(11), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, MediaReader::class, u0_2(12), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, MediaWriter::class, u0_2(13), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, ImageProcessor::class, u0_2(14), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, FileStorage::class, u0_2(15), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, FolderStorage::class, u0_2(6), 2)))
                Unit
            }
            9 -> {
                val arr = value as DefinitionModule
                // The first two are factories and the last two are singles. Each single checks
                // createdAtStart right after it is registered.
                arr.register(FactoryInstance(Definition(rootQualifier, PlatformClient::class, u0_2(16), 2)))
                arr.register(FactoryInstance(Definition(rootQualifier, PreferenceStore::class, u0_2(17), 2)))
                val cp1 = SingleInstance(Definition(rootQualifier, SessionManager::class, u0_2(18), 1))
                arr.register(cp1)
                if (arr.createdAtStart) arr.eagerInstances.add(cp1)
                val cp2 = SingleInstance(Definition(rootQualifier, ExternalService::class, u0_2(19), 1))
                arr.register(cp2)
                if (arr.createdAtStart) arr.eagerInstances.add(cp2)
                Unit
            }
            10 -> {
                val arr = value as DefinitionModule
                // Each pair links a class to the u0_2 index used to build its single. The list
                // order sets the registration order, and the indices do not follow it; for example
                // EntryRepository comes last but uses 20.
                val entries = listOf(
                    ContentRepository::class to 21,
                    RemoteRepository::class to 22,
                    LocalRepository::class to 23,
                    AssetRepository::class to 24,
                    DataRepository::class to 25,
                    SettingsStore::class to 26,
                    ResourceRepository::class to 27,
                    RecordRepository::class to 28,
                    ItemRepository::class to 29,
                    EntryRepository::class to 20,
                )
                // The flag is read once before the loop, so every single in this module takes the
                // same eager decision.
                val normal = arr.createdAtStart
                for ((clazz, n) in entries) {
                    val cp = SingleInstance(Definition(rootQualifier, clazz, u0_2(n), 1))
                    arr.register(cp)
                    if (normal) arr.eagerInstances.add(cp)
                }
                Unit
            }
            11 -> {
                val arr = value as DefinitionModule
                // View models are registered as factories built by ScreenFactories(n), so none of
                // them is ever added to eagerInstances. Each index n appears once in this list.
                val entries = listOf(
                    LaunchViewModel::class to 11,
                    ProjectViewModel::class to 3,
                    BrowseViewModel::class to 8,
                    DetailsViewModel::class to 9,
                    WorkspaceViewModel::class to 10,
                    GalleryViewModel::class to 12,
                    ExportViewModel::class to 13,
                    PickerViewModel::class to 14,
                    PreviewViewModel::class to 15,
                    OverviewViewModel::class to 16,
                    AccountViewModel::class to 17,
                    CatalogViewModel::class to 18,
                    SearchViewModel::class to 19,
                    CropViewModel::class to 20,
                    EditingViewModel::class to 21,
                    OverviewDetailViewModel::class to 22,
                    LayersViewModel::class to 23,
                    GraphicViewModel::class to 24,
                    CaptionViewModel::class to 1,
                    StockViewModel::class to 2,
                    BackgroundGenerationViewModel::class to 4,
                    EditingToolsViewModel::class to 5,
                    WorkspaceItemsViewModel::class to 6,
                    SharingViewModel::class to 7,
                )
                for ((clazz, n) in entries) {
                    val cp = FactoryInstance(Definition(rootQualifier, clazz, ScreenFactories(n), 2))
                    arr.register(cp)
                }
                Unit
            }
            12 -> {
                val str = value as String
                // The string must be non-empty and made only of digits before it is converted. The
                // result must then fall in 100 to 4032 inclusive, because the range end 4033 is
                // exclusive, so "4033" gives false and "100" gives true.
                if (str.isNotEmpty() && TextUtils.isDigitsOnly(str)) {
                    val int = com.facebook.appevents.j.J(str)
                    int in 100 until 4033
                } else {
                    false
                }
            }
            13 -> {
                // This formats a half-open range; start 2 and end 5 become "[2, 5)".
                val obj = value as SpanRange
                val start = obj.start
                val end = obj.end
                "[$start, $end)"
            }
            14 -> {
                // The list must hold four entries in this slot order. An entry that is false or
                // null counts as absent and becomes a null style, and any other entry is passed to
                // spanStyleSaver.restore; for example [false, s1, null, s2] gives LinkStyles(null,
                // style1, null, style2).
                val array = value as List<*>
                val array0 = array[0]
                val saver = TextSavers.spanStyleSaver
                val absent0 = array0 == false || array0 == null
                val restore = saver.restore as Function1<Any?, Any?>
                val array01 = if (absent0) null else restore(array0) as TextSpanStyle?
                val array1 = array[1]
                val absent1 = array1 == false || array1 == null
                val array11 = if (absent1) null else restore(array1) as TextSpanStyle?
                val array2 = array[2]
                val absent2 = array2 == false || array2 == null
                val array21 = if (absent2) null else restore(array2) as TextSpanStyle?
                val array3 = array[3]
                val absent3 = array3 == false || array3 == null
                val array31 = if (absent3) null else restore(array3) as TextSpanStyle?
                LinkStyles(array01, array11, array21, array31)
            }
            15 -> {
                // Index 1 holds the saved annotations, and false or null there gives null
                // annotations. Index 0 must be the text String, and the constructor takes
                // annotations first, so the stored order and the argument order are swapped.
                val array = value as List<*>
                val array1 = array[1]
                val saver = TextSavers.annotationsSaver
                val absent1 = array1 == false || array1 == null
                val array11 = if (absent1) null else (saver.restore as Function1<Any?, Any?>)(array1) as List<*>?
                val array0 = array[0]
                AnnotatedText(array11, array0 as String)
            }
            16 -> {
                val obj = value as Int
                Decoration(obj)
            }
            17 -> {
                val array = value as List<*>
                // Both entries may be any Number; [1, 0.5] gives GeometricTransform(1.0f, 0.5f).
                val array0 = array[0] as Number
                val float0 = array0.toFloat()
                val array1 = array[1] as Number
                val float1 = array1.toFloat()
                GeometricTransform(float0, float1)
            }
            18 -> {
                val array = value as List<*>
                // Unlike the other branches, false is not treated as absent here. A null entry
                // throws NullPointerException through !!, so both indents must be present.
                val array0 = array[0]
                val units = TextSavers.textUnitSaver
                val array01 = (if (array0 != null) units.restore(array0) as TextUnitValue else null)!!
                val array1 = array[1]
                val array11 = (if (array1 != null) units.restore(array1) as TextUnitValue else null)!!
                Indent(array01.packedValue, array11.packedValue)
            }
            19 -> {
                val obj = value as Int
                FontWeightValue(obj)
            }
            20 -> {
                val obj = value as Float
                BaselineOffset(obj)
            }
            21 -> {
                val array = value as List<*>
                // Both entries must be boxed Int, not just any Number, before TextRanges.pack
                // combines them into one value.
                val array0 = array[0] as Int
                val array1 = array[1] as Int
                val packed = TextRanges.pack(array0, array1)
                PackedTextRange(packed)
            }
            22 -> {
                // Color, offset and blur radius are all required. A null in any slot throws
                // NullPointerException, and the color and offset are unwrapped to their raw values
                // before DropShadow is built.
                val array = value as List<*>
                val array0 = array[0]
                val array01 = (if (array0 != null) ColorRestorer.instance(array0) as ColorValue else null)!!
                val array1 = array[1]
                val offsets = TextSavers.offsetSaver
                val array11 = (if (array1 != null) offsets.restore(array1) as OffsetValue else null)!!
                val array2 = array[2]
                val f = (array2 as Float?)!!
                DropShadow(array01.value, array11.packed, f)
            }
            23 -> {
                val array = value
                // false marks a value that was saved as unspecified. Any other input must be a
                // list of a Float and a TextUnitKind, which UnitPacker.pack combines with the
                // kind's type.
                if (array == false) {
                    TextUnitValue(TextUnitValue.unspecified)
                } else {
                    val array0 = array as List<*>
                    val array1 = array0[0]
                    val f = (array1 as Float?)!!
                    val array11 = array0[1]
                    val obj = (array11 as TextUnitKind?)!!
                    TextUnitValue(UnitPacker.pack(obj.type, f))
                }
            }
            24 -> {
                // The URL string at index 0 is required. The link styles at index 1 are optional,
                // and false or null there gives null.
                val array = value as List<*>
                val array0 = array[0]
                val str = (array0 as String?)!!
                val array1 = array[1]
                val saver = TextSavers.linkStylesSaver
                val absent = array1 == false || array1 == null
                val array01 = if (absent) null else (saver.restore as Function1<Any?, Any?>)(array1) as LinkStyles?
                UrlLink(str, array01)
            }
            25 -> {
                val array = value
                if (array == false) {
                    // packed offset with both coordinates NaN
                    OffsetValue(9205357640488583168L)
                } else {
                    // The x bits go into the high 32 bits and the y bits into the low 32 bits. For
                    // example x=1.0f (0x3F800000) and y=2.0f (0x40000000) pack to
                    // 0x3F80000040000000. The mask stops a negative y, whose Int bits are
                    // negative, from sign-extending over the x half.
                    val array0 = array as List<*>
                    val array1 = array0[0]
                    val x = (array1 as Float?)!!
                    val array11 = array0[1]
                    val y = (array11 as Float?)!!
                    OffsetValue(
                        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
                    )
                }
            }
            26 -> {
                val array = value as List<*>
                // Each element is restored in order through localeSaver. An element that is false
                // or null throws NullPointerException through !!, so every locale must be present,
                // and an empty list gives empty LocaleTags.
                val list = ArrayList<LocaleTag>(array.size)
                for (array0 in array) {
                    val saver = TextSavers.localeSaver
                    val absent = array0 == false || array0 == null
                    val locale = if (absent) null else (saver.restore as Function1<Any?, Any?>)(array0) as LocaleTag?
                    list.add(locale!!)
                }
                LocaleTags(list)
            }
            27 -> {
                val array = value as List<*>
                // This works like the locale branch but returns the plain ArrayList. Every element
                // must restore to a non-null AnnotationRange, or !! throws.
                val list = ArrayList<AnnotationRange>(array.size)
                for (array0 in array) {
                    val saver = TextSavers.rangeSaver
                    val absent = array0 == false || array0 == null
                    val range = if (absent) null else (saver.restore as Function1<Any?, Any?>)(array0) as AnnotationRange?
                    list.add(range!!)
                }
                list
            }
            28 -> {
                val str = value as String
                // Locale.forLanguageTag parses a BCP 47 tag, so "en-US" gives English in the
                // United States. Ill-formed parts are dropped rather than causing an exception.
                val forLanguageTag = Locale.forLanguageTag(str)
                LocaleTag(forLanguageTag)
            }
            else -> {
                // The list must hold a non-null LineAlignment, LineTrim and LineHeightMode at
                // indices 0 to 2. A null in any of these throws NullPointerException.
                val array = value as List<*>
                val array0 = (array[0] as LineAlignment?)!!
                val array1 = (array[1] as LineTrim?)!!
                val array2 = array[2]
                (array2 as LineHeightMode?)!!
                LineHeightStyling(array0.position, array1.value)
            }
        }
    }
}

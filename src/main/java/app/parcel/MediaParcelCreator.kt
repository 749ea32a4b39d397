/*
 * One Parcelable.Creator serves many types, and kind picks the type in both createFromParcel and
 * newArray, so the two switches must keep the same numbering. Media3 and activity-result types
 * read themselves through their parcel constructors, while the template types are decoded field by
 * field here. Reads must follow the exact order the matching writer used, because Parcel has no
 * field names. A nullable number or boolean is preceded by an int flag, where 0 means null and
 * nothing more is read. A boolean itself is an int, nonzero meaning true, and nested template
 * objects are read through their own CREATOR.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry
import androidx.media3.extractor.metadata.scte35.PrivateCommand
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Attributes
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.BoundingBox
import ixvelio.app.valvotec.data.template.Center
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Effect
import ixvelio.app.valvotec.data.template.Font
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.data.template.Text

/** Shared parcel creator; [kind] selects which type is read or allocated. */
class MediaParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            // IcyInfo consumes its own fields from the parcel.
            0 -> return IcyInfo(parcel)
            // Two ints in argument order, with no null flags.
            1 -> return AspectRatio(parcel.readInt(), parcel.readInt())
            // Six nullable numbers, each behind a flag, and one string read directly; for example,
            // flag 0 then flag 1 followed by 2.5f yields null for the first value and 2.5f for the
            // second.
            2 -> return Attributes(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
            // Image and Position are each behind a presence flag; the Position test is written as
            // != 0 but means the same as the other flags.
            3 -> return Background(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel) as Image,
                parcel.readString(),
                if (parcel.readInt() != 0) Position.CREATOR.createFromParcel(parcel) as Position else null,
                parcel.readString(),
                parcel.readString(),
            )
            // Four nullable floats; for example, a sequence of 1, 3f, 0, 0, 1, 7f yields 3f, null,
            // null, 7f.
            4 -> return BoundingBox(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
            )
            // Two plain floats with no flags, so a Center can never hold null.
            5 -> return Center(parcel.readFloat(), parcel.readFloat())
            // Position is read with no flag, so a Concept record must always contain one; the
            // other nested objects and booleans are optional.
            6 -> return Concept(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel) as Image,
                if (parcel.readInt() == 0) null else Text.CREATOR.createFromParcel(parcel) as Text,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                Position.CREATOR.createFromParcel(parcel) as Position,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    // A leading 0 means the effect list is null, which differs from an empty list.
                    null
                } else {
                    // With a flag of 1 and a count of 2, exactly two Effect records follow; a
                    // count of 0 gives an empty list, and a negative count makes the ArrayList
                    // constructor throw.
                    val count = parcel.readInt()
                    val effects = ArrayList<Effect>(count)
                    for (i in 0 until count) {
                        // Each Effect is decoded by Effect.CREATOR, which here is a
                        // MediaParcelCreator of kind 7 or another creator.
                        effects.add(Effect.CREATOR.createFromParcel(parcel) as Effect)
                    }
                    effects
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            // A name string, then an optional Attributes read through its creator.
            7 -> return Effect(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel) as Attributes,
            )
            // Two strings with no flags; readString may itself return null.
            8 -> return Font(parcel.readString(), parcel.readString())
            // Two strings followed by four non-null floats, read in order.
            9 -> return Image(
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
            )
            // Center sits between the two floats with no flag; the two trailing booleans are
            // optional.
            10 -> return Position(
                parcel.readFloat(),
                Center.CREATOR.createFromParcel(parcel) as Center,
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            // AspectRatio and the concept list carry no presence flag, so both are always read;
            // Background and the final long are optional.
            11 -> return Template(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                AspectRatio.CREATOR.createFromParcel(parcel) as AspectRatio,
                if (parcel.readInt() == 0) null else Background.CREATOR.createFromParcel(parcel) as Background,
                run {
                    // Unlike the effect list in Concept, this count follows directly with no null
                    // flag, so the list is never null.
                    val count = parcel.readInt()
                    val concepts = ArrayList<Concept>(count)
                    for (i in 0 until count) {
                        concepts.add(Concept.CREATOR.createFromParcel(parcel) as Concept)
                    }
                    concepts
                },
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
            // An optional Font, several nullable floats and one optional boolean, mixed with
            // strings that are read directly.
            12 -> return Text(
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else Font.CREATOR.createFromParcel(parcel) as Font,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
            // ActivityResult reads its own fields.
            13 -> return ActivityResult(parcel)
            14 -> {
                // IntentSender is required: a null here throws from the non-null assertion before
                // anything else is read.
                val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                // Intent may be null, and the two ints after it are passed as the request's third
                // and fourth arguments.
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                return IntentSenderRequest(intentSender, intent, parcel.readInt(), parcel.readInt())
            }
            // Kinds 15 to 25 are ID3 frame types, each of which reads itself.
            15 -> return ApicFrame(parcel)
            16 -> return BinaryFrame(parcel)
            17 -> return ChapterFrame(parcel)
            18 -> return ChapterTocFrame(parcel)
            19 -> return CommentFrame(parcel)
            20 -> return GeobFrame(parcel)
            21 -> return InternalFrame(parcel)
            22 -> return MlltFrame(parcel)
            23 -> return PrivFrame(parcel)
            24 -> return TextInformationFrame(parcel)
            25 -> return UrlLinkFrame(parcel)
            // Kinds 26 and 27 are MP4 metadata types.
            26 -> return MotionPhotoMetadata(parcel)
            27 -> return SmtaMetadataEntry(parcel)
            // Any kind other than 0 to 28, including negative values, falls through to
            // SpliceInsertCommand.
            28 -> return PrivateCommand(parcel)
            else -> return SpliceInsertCommand(parcel)
        }
    }

    /**
     * Returns a typed array of nulls, sized as requested, using the same numbering as
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (kind) {
            0 -> return arrayOfNulls<IcyInfo>(size)
            1 -> return arrayOfNulls<AspectRatio>(size)
            2 -> return arrayOfNulls<Attributes>(size)
            3 -> return arrayOfNulls<Background>(size)
            4 -> return arrayOfNulls<BoundingBox>(size)
            5 -> return arrayOfNulls<Center>(size)
            6 -> return arrayOfNulls<Concept>(size)
            7 -> return arrayOfNulls<Effect>(size)
            8 -> return arrayOfNulls<Font>(size)
            9 -> return arrayOfNulls<Image>(size)
            10 -> return arrayOfNulls<Position>(size)
            11 -> return arrayOfNulls<Template>(size)
            12 -> return arrayOfNulls<Text>(size)
            13 -> return arrayOfNulls<ActivityResult>(size)
            14 -> return arrayOfNulls<IntentSenderRequest>(size)
            15 -> return arrayOfNulls<ApicFrame>(size)
            16 -> return arrayOfNulls<BinaryFrame>(size)
            17 -> return arrayOfNulls<ChapterFrame>(size)
            18 -> return arrayOfNulls<ChapterTocFrame>(size)
            19 -> return arrayOfNulls<CommentFrame>(size)
            20 -> return arrayOfNulls<GeobFrame>(size)
            21 -> return arrayOfNulls<InternalFrame>(size)
            22 -> return arrayOfNulls<MlltFrame>(size)
            23 -> return arrayOfNulls<PrivFrame>(size)
            24 -> return arrayOfNulls<TextInformationFrame>(size)
            25 -> return arrayOfNulls<UrlLinkFrame>(size)
            26 -> return arrayOfNulls<MotionPhotoMetadata>(size)
            27 -> return arrayOfNulls<SmtaMetadataEntry>(size)
            // Kinds above 28 or below 0 allocate SpliceInsertCommand arrays, which matches the
            // default branch in createFromParcel.
            28 -> return arrayOfNulls<PrivateCommand>(size)
            else -> return arrayOfNulls<SpliceInsertCommand>(size)
        }
    }
}

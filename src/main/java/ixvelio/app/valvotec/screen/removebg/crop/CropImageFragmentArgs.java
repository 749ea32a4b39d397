/*
 * Navigation arguments for the crop screen, read from a Bundle into a map keyed by argument name.
 * fromBundle requires both bitmapPath and maskPath as non-null strings and throws
 * IllegalArgumentException otherwise, checking bitmapPath first. The getters read from the map,
 * and equals, hashCode and toString are all built on those two values.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

import android.os.Bundle;

import java.util.HashMap;

public final class CropImageFragmentArgs {

    /**
     * Filled only by fromBundle; an instance from the plain constructor has no keys, so both
     * getters return null.
     */
    public final HashMap values = new HashMap();

    public static CropImageFragmentArgs fromBundle(Bundle bundle) {
        CropImageFragmentArgs cropImageFragmentArgs = new CropImageFragmentArgs();
        // Sets the class loader the bundle uses when unparcelling its contents.
        bundle.setClassLoader(CropImageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("bitmapPath")) {
            String string = bundle.getString("bitmapPath");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"bitmapPath\" is marked as non-null but was passed a null value.");
            }
            cropImageFragmentArgs.values.put("bitmapPath", string);
            if (bundle.containsKey("maskPath")) {
                String string2 = bundle.getString("maskPath");
                if (string2 == null) {
                    throw new IllegalArgumentException("Argument \"maskPath\" is marked as non-null but was passed a null value.");
                }
                cropImageFragmentArgs.values.put("maskPath", string2);
                return cropImageFragmentArgs;
            }
            // Reached when bitmapPath is present but maskPath is absent; a present key holding
            // null fails earlier with a different message.
            throw new IllegalArgumentException("Required argument \"maskPath\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"bitmapPath\" is missing and does not have an android:defaultValue");
    }

    public final String getBitmapPath() {
        return (String) this.values.get("bitmapPath");
    }

    public final String getMaskPath() {
        return (String) this.values.get("maskPath");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CropImageFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CropImageFragmentArgs cropImageFragmentArgs = (CropImageFragmentArgs) obj;
        // Key presence is compared as well as the values, so an empty instance never equals one
        // holding the key; fromBundle never stores null values.
        if (this.values.containsKey("bitmapPath") != cropImageFragmentArgs.values.containsKey("bitmapPath")) {
            return false;
        }
        if (getBitmapPath() == null ? cropImageFragmentArgs.getBitmapPath() != null : !getBitmapPath().equals(cropImageFragmentArgs.getBitmapPath())) {
            return false;
        }
        if (this.values.containsKey("maskPath") != cropImageFragmentArgs.values.containsKey("maskPath")) {
            return false;
        }
        if (getMaskPath() == null ? cropImageFragmentArgs.getMaskPath() == null : getMaskPath().equals(cropImageFragmentArgs.getMaskPath())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with both paths null this gives (0 + 31) * 31 + 0 = 961; only the values are
        // hashed, not key presence.
        return (((getBitmapPath() != null ? getBitmapPath().hashCode() : 0) + 31) * 31) + (getMaskPath() != null ? getMaskPath().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CropImageFragmentArgs{bitmapPath=" + getBitmapPath() + ", maskPath=" + getMaskPath() + "}";
    }
}

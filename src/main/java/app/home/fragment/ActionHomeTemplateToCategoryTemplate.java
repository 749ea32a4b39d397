/*
 * Describes a navigation action with two arguments: a required HomeTemplateCategory under "item"
 * and an optional RemovingImageData under "data". The constructor puts both into the arguments map
 * and throws only for a null item. getArguments turns each present entry into a Bundle value,
 * using Parcelable when the declared class implements it, else Serializable, else failing. equals
 * and hashCode both compare key presence and values for the two entries, so they stay consistent
 * with each other.
 */
package app.home.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.data.HomeTemplateCategory;
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;

public final class ActionHomeTemplateToCategoryTemplate implements NavDirections {

    /**
     * Public mutable map; removing a key here makes getArguments skip that entry and makes equals
     * treat this object as different from one that still has it.
     */
    public final HashMap arguments = new HashMap();

    public ActionHomeTemplateToCategoryTemplate(HomeTemplateCategory homeTemplateCategory, RemovingImageData removingImageData) {
        if (homeTemplateCategory == null) {
            throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("item", homeTemplateCategory);
        // data may be null, but the key is stored anyway, so getArguments() always writes a data entry.
        this.arguments.put("data", removingImageData);
    }

    @Override
    public int getActionId() {
        return R.id.action_homeTemplate_to_categoryTemplate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("item")) {
            HomeTemplateCategory item = (HomeTemplateCategory) this.arguments.get("item");
            // The storage kind is decided from the declared type, the same way as for data below;
            // a null value is stored with putParcelable.
            if (Parcelable.class.isAssignableFrom(HomeTemplateCategory.class) || item == null) {
                bundle.putParcelable("item", (Parcelable) Parcelable.class.cast(item));
            } else if (Serializable.class.isAssignableFrom(HomeTemplateCategory.class)) {
                bundle.putSerializable("item", (Serializable) Serializable.class.cast(item));
            } else {
                throw new UnsupportedOperationException(HomeTemplateCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("data")) {
            RemovingImageData removingImageData = (RemovingImageData) this.arguments.get("data");
            // A null data, which the constructor allows, lands here and is written as a null
            // Parcelable entry rather than being left out.
            if (Parcelable.class.isAssignableFrom(RemovingImageData.class) || removingImageData == null) {
                bundle.putParcelable("data", (Parcelable) Parcelable.class.cast(removingImageData));
            } else if (Serializable.class.isAssignableFrom(RemovingImageData.class)) {
                bundle.putSerializable("data", (Serializable) Serializable.class.cast(removingImageData));
            } else {
                // Thrown only when the Bundle is built, and only if RemovingImageData is neither
                // Parcelable nor Serializable.
                throw new UnsupportedOperationException(RemovingImageData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public HomeTemplateCategory getItem() {
        return (HomeTemplateCategory) this.arguments.get("item");
    }

    public RemovingImageData getData() {
        return (RemovingImageData) this.arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && ActionHomeTemplateToCategoryTemplate.class == object.getClass()) {
            ActionHomeTemplateToCategoryTemplate actionHomeTemplateToCategoryTemplate = (ActionHomeTemplateToCategoryTemplate) object;
            if (this.arguments.containsKey("item") != actionHomeTemplateToCategoryTemplate.arguments.containsKey("item")) {
                return false;
            }
            if (getItem() != null) {
                if (!getItem().equals(actionHomeTemplateToCategoryTemplate.getItem())) {
                    return false;
                }
            } else if (actionHomeTemplateToCategoryTemplate.getItem() != null) {
                return false;
            }
            // Data is compared the same null-safe way as item: both null counts as equal, and one
            // null does not.
            if (this.arguments.containsKey("data") != actionHomeTemplateToCategoryTemplate.arguments.containsKey("data")) {
                return false;
            }
            if (getData() != null) {
                if (!getData().equals(actionHomeTemplateToCategoryTemplate.getData())) {
                    return false;
                }
            } else if (actionHomeTemplateToCategoryTemplate.getData() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each argument is folded in as (acc + hash) * 31. Example: item hash 2 and null data give
        // (31 + 2) * 31 = 1023, then (1023 + 0) * 31 = 31713, plus the constant that toString
        // reports as the actionId.
        int hashCode = (31 + (getItem() != null ? getItem().hashCode() : 0)) * 31;
        hashCode = (hashCode + (getData() != null ? getData().hashCode() : 0)) * 31;
        return hashCode + 2131361860;
    }

    @Override
    public String toString() {
        return "ActionHomeTemplateToCategoryTemplate(actionId=2131361860){item=" + getItem() + ", data=" + getData() + "}";
    }

}

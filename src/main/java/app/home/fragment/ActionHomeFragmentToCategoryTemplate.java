/*
 * Describes a navigation action that carries one required HomeTemplateCategory under the key
 * "item". The constructor rejects null and stores the value in the public arguments map.
 * getArguments copies that value into a Bundle, picking Parcelable or Serializable storage from
 * the category's declared class, and getItem reads it back. equals, hashCode and toString all go
 * through getItem, so two instances with equal items compare equal and hash alike.
 */
package app.home.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.data.HomeTemplateCategory;

public final class ActionHomeFragmentToCategoryTemplate implements NavDirections {

    /**
     * Raw map keyed by argument name; it is public and mutable, so any caller that edits it
     * changes what getArguments, equals and hashCode see.
     */
    public final HashMap arguments = new HashMap();

    public ActionHomeFragmentToCategoryTemplate(HomeTemplateCategory homeTemplateCategory) {
        if (homeTemplateCategory == null) {
            throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("item", homeTemplateCategory);
    }

    @Override
    public int getActionId() {
        return R.id.action_homeFragment_to_categoryTemplate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // After construction the key is always present; the check keeps getArguments() working if the entry
        // is removed from the map.
        if (this.arguments.containsKey("item")) {
            HomeTemplateCategory item = (HomeTemplateCategory) this.arguments.get("item");
            // The branch is chosen from the declared class, not the stored object. A null item
            // also takes this branch, so the Bundle then holds "item" mapped to null.
            if (Parcelable.class.isAssignableFrom(HomeTemplateCategory.class) || item == null) {
                bundle.putParcelable("item", (Parcelable) Parcelable.class.cast(item));
            } else if (Serializable.class.isAssignableFrom(HomeTemplateCategory.class)) {
                bundle.putSerializable("item", (Serializable) Serializable.class.cast(item));
            } else {
                // Reached only if HomeTemplateCategory implements neither interface, so the
                // failure appears when the Bundle is built, not at construction.
                throw new UnsupportedOperationException(HomeTemplateCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public HomeTemplateCategory getItem() {
        return (HomeTemplateCategory) this.arguments.get("item");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && ActionHomeFragmentToCategoryTemplate.class == object.getClass()) {
            ActionHomeFragmentToCategoryTemplate actionHomeFragmentToCategoryTemplate = (ActionHomeFragmentToCategoryTemplate) object;
            // A map holding "item" and one lacking it are unequal, even though getItem would
            // return null for both.
            if (this.arguments.containsKey("item") != actionHomeFragmentToCategoryTemplate.arguments.containsKey("item")) {
                return false;
            }
            if (getItem() != null) {
                if (!getItem().equals(actionHomeFragmentToCategoryTemplate.getItem())) {
                    return false;
                }
            } else if (actionHomeFragmentToCategoryTemplate.getItem() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: an item hashing to 5 gives (31 + 5) * 31 = 1116, and then the fixed constant
        // that toString reports as the actionId is added; a null item gives 961 plus that
        // constant.
        int hashCode = (31 + (getItem() != null ? getItem().hashCode() : 0)) * 31;
        return hashCode + 2131361858;
    }

    @Override
    public String toString() {
        return "ActionHomeFragmentToCategoryTemplate(actionId=2131361858){item=" + getItem() + "}";
    }

}

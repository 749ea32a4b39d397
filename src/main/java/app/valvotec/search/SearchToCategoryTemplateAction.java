/*
 * Navigation action from search to the category-template destination, carrying one
 * HomeTemplateCategory under the key item. The constructor rejects null and stores the item in a
 * map; getArguments turns it into a Bundle entry as a Parcelable or Serializable, and equals and
 * hashCode depend only on the stored item.
 */
package app.valvotec.search;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.data.HomeTemplateCategory;

public final class SearchToCategoryTemplateAction implements NavDirections {
    /**
     * Keyed by argument name; the constructor puts item once, and getItem and getArguments read it
     * back from here.
     */
    public final HashMap arguments = new HashMap();

    public SearchToCategoryTemplateAction(HomeTemplateCategory homeTemplateCategory) {
        if (null == homeTemplateCategory) {
            throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        }
        arguments.put("item", homeTemplateCategory);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("item")) {
            HomeTemplateCategory homeTemplateCategory = (HomeTemplateCategory) arguments.get("item");
            // The test is on the class, not the instance, so every item takes the same branch; a
            // null item also goes the Parcelable route, storing null under item.
            if (Parcelable.class.isAssignableFrom(HomeTemplateCategory.class) || homeTemplateCategory == null) {
                bundle.putParcelable("item", (Parcelable) Parcelable.class.cast(homeTemplateCategory));
            } else if (Serializable.class.isAssignableFrom(HomeTemplateCategory.class)) {
                bundle.putSerializable("item", (Serializable) Serializable.class.cast(homeTemplateCategory));
            } else {
                // Reached only if HomeTemplateCategory implements neither interface.
                throw new UnsupportedOperationException(HomeTemplateCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_search_to_categoryTemplate;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            SearchToCategoryTemplateAction actionSearchToCategoryTemplate = (SearchToCategoryTemplateAction) object;
            // Both must have or both lack the item key before the items are compared by equals,
            // with two null items counting as equal.
            if (arguments.containsKey("item") != actionSearchToCategoryTemplate.arguments.containsKey("item")) {
                return false;
            }
            if (getItem() != null) {
                if (!getItem().equals(actionSearchToCategoryTemplate.getItem())) {
                    return false;
                }
            } else if (actionSearchToCategoryTemplate.getItem() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final HomeTemplateCategory getItem() {
        return (HomeTemplateCategory) arguments.get("item");
    }

    @Override
    public final int hashCode() {
        // With no item the hash is (0 + 31) * 31 + 2131361868 = 2131362829; the literal is the
        // actionId that toString prints, and int arithmetic wraps on overflow.
        return (((getItem() != null ? getItem().hashCode() : 0) + 31) * 31) + 2131361868;
    }

    @Override
    public final String toString() {
        return "ActionSearchToCategoryTemplate(actionId=2131361868){" + "item=" + getItem() + "}";
    }
}

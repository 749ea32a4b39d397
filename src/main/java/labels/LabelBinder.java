/*
 * Labeled type that can also turn a label string into a SnackAction.
 */
package labels;

import snack.SnackAction;

public interface LabelBinder extends Labeled {
    SnackAction withLabel(String label);
}

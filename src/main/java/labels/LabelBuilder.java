/*
 * Adds subtitle, hint, clearing and reset to label binding, each returning a SnackAction.
 */
package labels;

import snack.SnackAction;

public interface LabelBuilder extends LabelBinder, AIGenerateBackgroundView {
    SnackAction withSubtitle(String subtitle);

    SnackAction withHint(String hint);

    SnackAction clearLabel();

    SnackAction reset();
}

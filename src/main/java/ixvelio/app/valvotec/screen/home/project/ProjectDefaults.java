/*
 * Provides a shared nullable-int value whose DEFAULT starts at 31 and passes a null max value to
 * the base.
 */
package ixvelio.app.valvotec.screen.home.project;

import values.NullableIntValue;

public final class ProjectDefaults extends NullableIntValue {
    public static final ProjectDefaults DEFAULT = new ProjectDefaults(31, null);

    public ProjectDefaults(int defaultValue, Integer maxValue) {
        super(defaultValue, maxValue);
    }
}

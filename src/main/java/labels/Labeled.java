/*
 * Exposes one label string through a single getter.
 */
package labels;

public interface Labeled {

    String getLabel();
}

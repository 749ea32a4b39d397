/*
 * Subtype of Labeled that adds no members of its own.
 */
package labels;

public interface LabeledMarker extends Labeled {
}

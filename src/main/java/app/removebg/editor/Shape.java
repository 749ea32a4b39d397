/*
 * One recorded piece of a brush stroke: a Line (a drag) or a Circle (a dot).
 */
package app.removebg.editor;

public abstract class Shape {
}

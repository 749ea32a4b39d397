/*
 * Modifier node that hands pointer coordinates to its own handler and then to the nearest ancestor
 * PointerEventNode found by NodeTraversal. An event therefore climbs the chain until no ancestor
 * remains.
 */
package overscroll;

import app.codec.ActionDispatcher;

import app.dispatch.NodeTraversal;
import app.dispatch.TraversableNode;

import layout.Coordinates;

import modifier.Node;

public final class PointerEventNode extends Node implements TraversableNode {
    /**
     * One shared key instance, returned as the default value by every node.
     */
    public static final PointerTraversalKey EMPTY_HANDLER = new PointerTraversalKey();
    public ActionDispatcher onPointerEvent;

    @Override
    public final Object getDefaultValue() {
        return EMPTY_HANDLER;
    }

    public final void dispatchPointerEvent(Coordinates coordinates) {
        // onPointerEvent must be set before dispatch; a null handler throws NullPointerException
        // here.
        this.onPointerEvent.invoke(coordinates);
        // Recursion depth equals the number of PointerEventNode ancestors, and the nearest one
        // handles the event first.
        PointerEventNode delegate = (PointerEventNode) NodeTraversal.findAncestor(this);
        if (delegate != null) {
            delegate.dispatchPointerEvent(coordinates);
        }
    }
}

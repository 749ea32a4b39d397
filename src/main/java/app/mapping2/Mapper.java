/*
 * Single-method contract that turns a Source into a ValueNode.
 */
package app.mapping2;

import nodes.ValueNode;
import sources.Source;

public interface Mapper {
    ValueNode map(Source source);
}

/*
 * Extends the abstract node with a mutable enabled flag that starts true.
 */
package graph

abstract class EnabledNode : Node() {
    var enabled = true
}

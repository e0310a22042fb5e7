/*
 * Contract for objects that expose one read-only node, which may be null.
 */
package graph

interface NodeProvider {
    val node: Node?
}

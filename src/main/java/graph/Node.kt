/*
 * Abstract graph node base whose subclasses supply their children, possibly as null.
 */
package graph

abstract class Node {
    abstract fun getChildren(): List<Node>?
}

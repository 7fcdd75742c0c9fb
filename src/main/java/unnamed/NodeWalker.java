package unnamed;

/**
 * Walks a binary tree between two nodes; subclasses say where each node's children are.
 */
public abstract class NodeWalker {
    public final LinkedNode first;
    public final LinkedNode second;

    public NodeWalker(LinkedNode first, LinkedNode second) {
        this.first = first;
        this.second = second;
    }

    public abstract LinkedNode left(LinkedNode node);

    public abstract LinkedNode right(LinkedNode node);
}

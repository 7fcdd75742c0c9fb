package unnamed;

/**
 * A node of a binary tree.
 */
public class LinkedNode {
    public LinkedNode leftNode;
    public LinkedNode rightNode;
}

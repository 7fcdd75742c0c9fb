/*
 * NodeWalker that steps left and right through each node's leftNode and rightNode links; both
 * constructor nodes go straight to the base.
 */
package unnamed;

public final class LeftRightAccessor extends NodeWalker {

    public LeftRightAccessor(LinkedNode adjacencyMatrix, LinkedNode bitSet){
        super(adjacencyMatrix, bitSet);
    }

    @Override
    public final LinkedNode left(LinkedNode t) {
        return t.leftNode;
    }

    @Override
    public final LinkedNode right(LinkedNode t) {
        return t.rightNode;
    }
}

package unnamed;

/**
 * One command of vector path data, e.g. 'L' with params {10, 20}.
 */
public final class PathNode {
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}

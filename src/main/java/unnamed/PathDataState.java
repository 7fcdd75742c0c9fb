/*
 * Holds a vector path's node array along with name, type and flag fields. setPathData reuses the
 * existing nodes when DrawableUtils.haveSameShape accepts both arrays, overwriting each node's
 * type and parameters in place; otherwise it stores a fresh copy.
 */
package unnamed;

public abstract class PathDataState {

    public PathNode[] pathData;

    public int pathType;

    public String pathName;

    public int pathFlags;

    public PathDataState() {
        super();
        this.pathData = null;
        this.pathType = 0;
    }

    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathNode[] nodes) {
        // Copy in place when the shapes match, otherwise replace with a copy.
        if (!DrawableUtils.haveSameShape(this.pathData, nodes)) {
            this.pathData = DrawableUtils.copyNodes(nodes);
            return;
        }
        PathNode[] current = this.pathData;
        // The in-place loop indexes current by the positions and parameter lengths of nodes, so it
        // relies on haveSameShape having matched node counts and parameter lengths.
        for (int i = 0; i < nodes.length; i++) {
            current[i].type = nodes[i].type;
            int i2 = 0;
            while (true) {
                float[] fArr = nodes[i].params;
                if (i2 >= fArr.length) {
                    break;
                }
                current[i].params[i2] = fArr[i2];
                i2++;
            }
        }
    }

    /**
     * Copies name, flags and a copy of the nodes, but pathType is not copied and stays 0.
     */
    public PathDataState(PathDataState other) {
        super();
        this.pathData = null;
        this.pathType = 0;
        this.pathName = other.pathName;
        this.pathFlags = other.pathFlags;
        this.pathData = DrawableUtils.copyNodes(other.pathData);
    }
}

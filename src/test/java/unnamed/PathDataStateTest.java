/*
 * Checks how PathDataState keeps its node array. The first set stores a copy of the caller's
 * array. A later set with the same node count overwrites that stored array in place, even when the
 * command letters differ. A state copied from another keeps its own nodes when the source later
 * changes shape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PathDataStateTest {
    @Test
    public void pathDataIsCopiedInPlaceOnlyForTheSameShape() {
        PathDataState path = new PathDataState() {
        };
        PathNode[] line = {new PathNode('M', new float[] {0, 0}), new PathNode('L', new float[] {5, 5})};
        path.setPathData(line);
        PathNode[] kept = path.getPathData();
        assertNotSame(line, kept);
        path.setPathData(new PathNode[] {new PathNode('M', new float[] {1, 1}), new PathNode('T', new float[] {9, 9})});
        assertSame(kept, path.getPathData());
        assertEquals('T', kept[1].type);
        assertEquals(9, kept[1].params[0], 0);
        PathDataState copy = new PathDataState(path) {
        };
        path.setPathData(new PathNode[] {new PathNode('Z', new float[0])});
        assertEquals(1, path.getPathData().length);
        assertEquals(2, copy.getPathData().length);
    }
}

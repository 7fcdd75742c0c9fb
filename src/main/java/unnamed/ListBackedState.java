/*
 * Starts a BaseState empty and unfinished, with a StateActor bound to it and to the given upload
 * helper.
 */
package unnamed;

import java.util.ArrayList;

public final class ListBackedState extends BaseState {

    public ListBackedState(UploadHelper uploadHelper) {
        current = null;
        amount = 0.0F;
        entries = new ArrayList<>();
        finished = false;
        actor = new StateActor(this, uploadHelper);
    }

}

package unnamed;

import java.util.HashMap;

/** A toolbar or menu command: action is 1-based (see MultiTabActivity and MainView onEvent); extras may carry "elementInfo". */
public final class ToolbarAction {
    public final int action;
    public final HashMap extras = new HashMap();

    public ToolbarAction(int action) {
        this.action = action;
    }
}

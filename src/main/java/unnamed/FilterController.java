package unnamed;

import java.util.ArrayList;

/**
 * The content filter: the categories the user let through.
 */
public final class FilterController {
    public final ArrayList<String> categories = new ArrayList<>();
    public final ArrayList<String> authorized = new ArrayList<>();

    public final void authorizeCategories(ArrayList<String> list) {
        authorized.clear();
        authorized.addAll(list);
    }
}

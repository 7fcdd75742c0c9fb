/*
 * Single-method callback that receives an ItemLoader and an untyped ArrayList of items.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsCallback {
  void onItems(ItemLoader loader, ArrayList items);
}

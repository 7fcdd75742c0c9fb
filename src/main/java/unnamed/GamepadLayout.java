/*
 * Holds gamepad layout state (two number pickers, a current key and a key listener) and maps a
 * key-type number to a resource string array of key names. containsString checks whether a name
 * appears in such an array.
 */
package unnamed;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.fenvoro.puffinCloudBrowser.R;

public final class GamepadLayout extends RelativeLayout {
    public int alphabetType;
    public int numericType;
    public int functionType;
    public int modifierType;
    public int otherItemsType;
    public String currentKey;
    public GamepadKeyListener keyListener;
    public NumberPicker firstPicker;
    public NumberPicker secondPicker;

    public final String[] getItemsForType(int type) {
        // Alphabet items are the fallback when type matches no branch.
        String[] items = getResources().getStringArray(R.array.gamepad_alphabet_item);
        if (type == this.alphabetType) {
            items = getResources().getStringArray(R.array.gamepad_alphabet_item);
        } else if (type == 0) {
            items = getResources().getStringArray(R.array.gamepad_direction_item);
        } else if (type == this.functionType) {
            items = getResources().getStringArray(R.array.gamepad_function_item);
        } else if (type == this.numericType) {
            items = getResources().getStringArray(R.array.gamepad_numeric_item);
        } else if (type == this.modifierType) {
            items = getResources().getStringArray(R.array.gamepad_modifier_item);
        } else if (type == this.otherItemsType) {
            items = getResources().getStringArray(R.array.gamepad_other_item);
        }
        return items;
    }

    public static boolean containsString(String target, String[] array) {
        // Linear scan that calls equals on target. An empty array returns false.
        for (int i = 0; i < array.length; i++) {
            if (target.equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    public GamepadLayout(Context context) {
        super(context);
    }
}

/*
 * Font-loading callback for a chip: when a font arrives it re-applies the chip's text and forces a
 * fresh layout and redraw, while a failed load changes nothing.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends StringUtils {

    public final Chip chip;

    public ChipFontCallback(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        Chip chip = this.chip;
        ChipContentDrawable chipDrawable = chip.k;
        // Re-setting the text makes the chip measure it again with the new typeface; the
        // drawable's stored text is used only when its text flag is set.
        chip.setText(chipDrawable.textEnabled ? chipDrawable.text : chip.getText());
        chip.requestLayout();
        chip.invalidate();
    }
}

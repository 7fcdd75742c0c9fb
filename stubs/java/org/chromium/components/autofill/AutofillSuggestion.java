// Stand-in for Chromium's org.chromium.components.autofill.AutofillSuggestion (the engine's Java library
// is not available).
package org.chromium.components.autofill;

/** One row of the autofill popup: the text shown and the engine's id for it. */
public class AutofillSuggestion {
    public final String label;
    public final int suggestionId;

    public AutofillSuggestion(String label, int suggestionId) {
        this.label = label;
        this.suggestionId = suggestionId;
    }

    @Override
    public String toString() {
        return label;
    }
}

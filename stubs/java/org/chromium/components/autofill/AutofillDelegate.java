// Stand-in for Chromium's org.chromium.components.autofill.AutofillDelegate (the engine's Java library
// is not available).
package org.chromium.components.autofill;

/** Told what the user does with the autofill popup. */
public interface AutofillDelegate {
    void suggestionSelected(int listIndex);

    void dismissed();
}

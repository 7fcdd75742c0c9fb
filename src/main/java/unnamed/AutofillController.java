package unnamed;

import org.chromium.components.autofill.AutofillPopup;

/**
 * A page's form autofill: the suggestion popup it shows, if any.
 */
public final class AutofillController {
    public AutofillPopup popup;
}

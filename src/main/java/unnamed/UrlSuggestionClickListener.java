/*
 * Handles a click on a URL suggestion row. It logs a usage event through BrowserClient, tagged by
 * the kind of suggestion and carrying the text currently in the URL field. It then posts a
 * UrlEvent with that same text on the field's event bus. Rows with an id below 10 are always
 * logged under one fixed tag, and other rows are tagged from the SuggestionType in the clicked
 * view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.BrowserClient;

public final class UrlSuggestionClickListener
        implements AdapterView.OnItemClickListener {

    public final UrlEditText urlEditText;

    public UrlSuggestionClickListener(UrlEditText editText) {
        this.urlEditText = editText;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlEditText editText = this.urlEditText;
        String text = editText.getText().toString();
        // Ids 0 to 9 never read the view tag, so those rows need no SuggestionType tag.
        if (id >= 10L) {
            // The case is chosen by ordinal position in SuggestionType; an ordinal above 3 logs
            // nothing, but the UrlEvent is still posted. A tag that is not a SuggestionType throws
            // ClassCastException.
            switch (((SuggestionType) view.getTag()).ordinal()) {
                case 0:
                    BrowserClient.instance.wsl("uevent", "Url_History\t" + text);
                    break;
                case 1:
                    BrowserClient.instance.wsl("uevent", "Url_Bookmark\t" + text);
                    break;
                case 2:
                    BrowserClient.instance.wsl("uevent", "Url_SearchSuggestion_Google\t" + text);
                    break;
                case 3:
                    BrowserClient.instance.wsl("uevent", "Url_SearchSuggestion_NP\t" + text);
                    break;
            }
        } else {
            BrowserClient.instance.wsl("uevent", "Url_SearchSuggestion_NP_Twitter_Video\t" + text);
        }
        // The posted text is the field contents read before logging, not anything taken from the
        // clicked view.
        editText.mEventBus.post(new UrlEvent(text));
    }
}

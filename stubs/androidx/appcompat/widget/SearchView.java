// Stands in for AndroidX AppCompat's androidx.appcompat.widget.SearchView: SearchAutoComplete's pending keyboard request.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public SearchView(Context context) { super(context); }

    /** The query text field. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Set when the keyboard is to be shown once the field can take it. */
        public boolean hasPendingShowSoftInputRequest;

        public SearchAutoComplete(Context context) { super(context); }
    }
}

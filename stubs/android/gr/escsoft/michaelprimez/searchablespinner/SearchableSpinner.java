// Stand-in for the searchable spinner widget: shows the selected row from its adapter (through
// ISpinnerSelectedView); a tap opens a search field (i, the library's shrunk private field) that
// filters the adapter and the rows to pick from; hideEdit() hides them.
package gr.escsoft.michaelprimez.searchablespinner;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

public class SearchableSpinner extends LinearLayout {

    /** The search field. */
    public final EditText i;
    /** The rows to pick from. */
    public final ListView list;
    public final FrameLayout selectedView;
    public ListAdapter adapter;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectedView = new FrameLayout(context);
        i = new EditText(context);
        i.setHint("Search");
        list = new ListView(context);
        addView(selectedView);
        addView(i);
        addView(list);
        hideEdit();
        selectedView.setOnClickListener(v -> {
            i.setVisibility(VISIBLE);
            list.setVisibility(VISIBLE);
        });
        i.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((Filterable) adapter).getFilter().filter(s);
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedItem(position);
            hideEdit();
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
        setSelectedItem(0);
    }

    public void setSelectedItem(int position) {
        selectedView.removeAllViews();
        selectedView.addView(((ISpinnerSelectedView) adapter).getSelectedView(position));
    }

    /** Hides the search field and the rows. */
    public void hideEdit() {
        i.setVisibility(GONE);
        list.setVisibility(GONE);
    }
}

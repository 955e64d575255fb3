/*
 * Backs a searchable country spinner in which position 0 is a no-selection row and positions 1..n
 * map to countries[position - 1], so every lookup subtracts one. allCountries keeps the full list
 * given at construction, and countries is the list currently shown, which CountryFilter replaces.
 * getView draws the dropdown rows, while getSelectedView also writes the picked country's code to
 * SignUpActivity.countryCode, or clears it for the no-selection row. Flags load through Glide from
 * RetrofitFactory.BASE_URL plus each model's flag path.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.activity.SignUpActivity;
import com.alrozo.btcminingnetwork.model.CountryModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitFactory;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

public class CountryAdapter extends ArrayAdapter<String> implements ISpinnerSelectedView {
    public final Activity activity;
    public List<CountryModel> countries;
    /**
     * Unfiltered source for CountryFilter; it is the same list object as countries until the first
     * filter result is published.
     */
    public List<CountryModel> allCountries;
    public CountryFilter filter = new CountryFilter();


    public CountryAdapter(Activity activity, List<CountryModel> countryModels) {
        super(activity, R.layout.item_country);
        this.activity = activity;
        this.countries = countryModels;
        allCountries = countryModels;
    }

    @Override
    public int getCount() {
        // One extra row for the no-selection entry, so 3 countries give a count of 4; a null list
        // gives 0, with no no-selection row either.
        return countries == null ? 0 : countries.size() + 1;
    }

    @Nullable
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * The leading row and a null list give -1, and row n takes the hashCode of countries[n - 1].
     */
    @Override
    public long getItemId(int position) {
        if (countries != null && position > 0) {
            return countries.get(position - 1).hashCode();
        }
        return -1;
    }

    /**
     * Inflates a new view on every call without reusing convertView, and row 1 shows countries[0].
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rootView;
        if (position == 0) {
            rootView = View.inflate(activity, R.layout.view_list_no_selection_item, null);
        } else {
            rootView = View.inflate(activity, R.layout.item_country, null);
            final TextView textView = rootView.findViewById(R.id.TV_C_Name);

            final ImageView imageView = rootView.findViewById(R.id.IV_flag);
            textView.setText(countries.get(position - 1).getName());
            Log.d("CountryListAdapter", "getView: " + countries.get(position - 1).getFlag());
            Glide.with(activity)
                    .load(RetrofitFactory.BASE_URL + countries.get(position - 1).getFlag()).into(imageView);
        }
        return rootView;
    }

    /**
     * Besides building the row, records the choice in the static SignUpActivity.countryCode, so
     * that field follows the last selection drawn; selected rows also get a transparent
     * background.
     */
    @Override
    public View getSelectedView(final int position) {


        final View rootView;
        if (position == 0) {
            rootView = View.inflate(activity, R.layout.view_list_no_selection_item, null);
            SignUpActivity.countryCode = null;
        } else {
            rootView = View.inflate(activity, R.layout.item_country, null);
            final TextView textView = rootView.findViewById(R.id.TV_C_Name);

            final ImageView imageView = rootView.findViewById(R.id.IV_flag);
            final LinearLayout rootLayout = rootView.findViewById(R.id.LL_Root);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            textView.setText(countries.get(position - 1).getName());
            Log.d("CountryListAdapter", "getSelectedView: " + countries.get(position - 1).getFlag());
            SignUpActivity.countryCode = countries.get(position - 1).getCode();
            Glide.with(activity)
                    .load(RetrofitFactory.BASE_URL + countries.get(position - 1).getFlag()).into(imageView);
        }
        return rootView;
    }


    /**
     * Matches a case-insensitive substring of the country name and always searches allCountries,
     * so a narrower query never starts from an earlier filtered result.
     */
    public class CountryFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list.
            if (TextUtils.isEmpty(constraint)) {
                results.count = allCountries.size();
                results.values = allCountries;
            } else {
                ArrayList<CountryModel> tempList = new ArrayList<>();
                for (CountryModel option : allCountries) {
                    // Both sides are lowercased first, so the query "IND" matches "India" and
                    // "Indonesia".
                    if (option.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(option);
                    }
                }
                results.count = tempList.size();
                results.values = tempList;
                // Filtering runs off the main thread, so the scroll is posted to the view's thread.
                final ScrollView scrollView = SignUpActivity.scrollView;
                // Only non-empty queries scroll, and SignUpActivity.scrollView must already be set
                // or this throws NullPointerException.
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the filtered list and redraws; the no-selection row stays first because
            // getCount adds it back.
            countries = (ArrayList<CountryModel>) results.values;
            notifyDataSetChanged();
        }
    }
}

/*
 * Checks the country adapter behind SignUpActivity's country spinner: row 0 is an empty
 * no-selection row and row i shows countries.get(i - 1). Filtering ignores case, an empty
 * constraint brings back every row, and choosing a row sets or clears the static
 * SignUpActivity.countryCode.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.alrozo.btcminingnetwork.activity.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryAdapterTest {

    /**
     * Inflates a fresh row with no recycled view and no parent, and reads its country name text.
     */
    private static String name(CountryAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.TV_C_Name)).getText().toString();
    }

    @Test
    public void filterMatchesAnyCaseAndRestoresTheFullList() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        CountryAdapter adapter = (CountryAdapter) activity.countrySpinner.adapter;
        int all = adapter.getCount();
        // One extra row for the no-selection entry at position 0.
        assertEquals(activity.countries.size() + 1, all);

        CountryAdapter.CountryFilter filter = adapter.filter;
        // Calling performFiltering and publishResults directly runs the filter on the test thread,
        // with no background step to wait for.
        filter.publishResults("INDO", filter.performFiltering("INDO"));
        // Two rows: the no-selection row plus the single match, found although the query is upper
        // case.
        assertEquals(2, adapter.getCount());
        assertEquals("Indonesia", name(adapter, 1));
        filter.publishResults("", filter.performFiltering(""));
        assertEquals(all, adapter.getCount());
    }

    @Test
    public void rowZeroIsNoSelectionAndClearsTheCode() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        CountryAdapter adapter = (CountryAdapter) activity.countrySpinner.adapter;
        // Row 0 uses a layout without the name view.
        assertNull(adapter.getView(0, null, null).findViewById(R.id.TV_C_Name));
        assertEquals(activity.countries.get(0).getName(), name(adapter, 1));

        adapter.getSelectedView(1);
        // countryCode is a static field, shared by every SignUpActivity.
        assertEquals(activity.countries.get(0).getCode(), SignUpActivity.countryCode);
        adapter.getSelectedView(0);
        assertNull(SignUpActivity.countryCode);
    }
}

/*
 * Checks that HistoryAdapter reads a history item's date as UTC and shows it in the device's time
 * zone, split into a day-month-year date and an hours-minutes-seconds time. A date in any other
 * format is shown unchanged with an empty time.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.ResponseHistory;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {

    @Test
    public void serverUtcTimeIsShownInTheDeviceZone() {
        // The default time zone is JVM-wide, so it is restored in finally for the tests that
        // follow.
        TimeZone saved = TimeZone.getDefault();
        // Kolkata is UTC+5:30 all year, so the expected text does not move with daylight saving.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            ResponseHistory.DataItem item = new Gson().fromJson(
                    "{\"point\":100,\"type\":\"Mining\",\"date\":\"2024-01-31T20:00:00\"}", ResponseHistory.DataItem.class);
            HistoryAdapter adapter = new HistoryAdapter(activity, Collections.singletonList(item));
            HistoryAdapter.HistoryViewHolder holder =
                    (HistoryAdapter.HistoryViewHolder) adapter.createViewHolder(new FrameLayout(activity), 1);
            adapter.bindViewHolder(holder, 0);
            // Worked case: 2024-01-31 20:00 UTC plus 5:30 is 01:30 on 1 February 2024, shown as
            // 01-02-2024 and 01:30:00.
            assertEquals("01-02-2024", holder.dateView.getText().toString());
            assertEquals("01:30:00", holder.timeView.getText().toString());

            // A date in another pattern is shown as it came, with no time.
            item = new Gson().fromJson("{\"point\":5,\"type\":\"Mining\",\"date\":\"31/01/2024\"}", ResponseHistory.DataItem.class);
            adapter = new HistoryAdapter(activity, Collections.singletonList(item));
            // The first holder is rebound through a new adapter to check the fallback.
            adapter.bindViewHolder(holder, 0);
            assertEquals("31/01/2024", holder.dateView.getText().toString());
            assertEquals("", holder.timeView.getText().toString());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}

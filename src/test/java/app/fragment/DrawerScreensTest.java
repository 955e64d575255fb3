/*
 * Drives MainActivity's drawer by item index (1 Withdraw, 2 Ranking, 3 History, 4 How It Works, 5
 * About Us, 7 Faq, 11 Privacy Policy). Each test checks the title the item sets, then inspects the
 * fragment left in the content frame. Page items are judged by the HTML handed to their WebView,
 * and list items by their adapters and bound rows. One test leaves screens before their replies to
 * check that the app keeps running, and History's ad-slot layout is checked offline on a detached
 * fragment filled by hand.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core2.PreferencesHelper;
import app.network.RetrofitFactory;
import app.ui.RankingAdapter;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.alrozo.btcminingnetwork.activity.MainActivityTest;
import com.alrozo.btcminingnetwork.model.ResponseHistory;
import com.alrozo.btcminingnetwork.model.ResponseRenking;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import fragment.RankingFragment;
import fragment.WithdrawFragment;

/** Each drawer screen shows what the server (or, for Withdraw, the stored session) holds. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private MainActivity activity;

    @Before
    public void open() {
        // Every test starts from a freshly launched activity whose session preferences the tests
        // read.
        activity = MainActivityTest.launch();
    }

    private Fragment open(int item, String title) {
        activity.selectItem(item);
        TestSupport.waitFor(() -> true);
        assertEquals(title, activity.titleView.getText().toString());
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void page(int item, String title, int webViewId, String heading) {
        // The page is loaded through loadDataWithBaseURL, so the test waits for the shadow's
        // record of that call rather than for a URL load.
        WebView web = open(item, title).getView().findViewById(webViewId);
        ShadowWebView shadow = shadowOf(web);
        TestSupport.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<h2>" + heading + "</h2>"));
    }

    @Test
    public void howItWorksPage() {
        page(4, "How It Works", R.id.Wv_HowItWorks, "How it works");
    }

    @Test
    public void aboutUsPage() {
        page(5, "About Us", R.id.Wv_AboutUs, "About us");
    }

    @Test
    public void faqPage() {
        page(7, "Faq", R.id.Wv_Faq, "FAQ");
    }

    @Test
    public void privacyPolicyPage() {
        page(11, "Privacy Policy", R.id.Wv_Policy, "Privacy policy");
    }

    @Test
    public void withdrawShowsStoredPoints() {
        // Stored before opening, because Withdraw shows these stored values rather than asking the
        // server.
        PreferencesHelper.putIntPref(activity, "MY_POINT", 1234);
        PreferencesHelper.putFloatPref(activity, "TOTAL_SATOSHI", 0.5f);
        WithdrawFragment f = (WithdrawFragment) open(1, "Withdraw");
        assertEquals("1234", f.pointText.getText().toString());
        assertEquals("$0.5", f.dollarText.getText().toString());
        assertEquals("100000", f.targetText.getText().toString());
    }

    @Test
    public void rankingMarksTheUsersRow() {
        RankingFragment f = (RankingFragment) open(2, "Ranking");
        TestSupport.waitFor(() -> f.adapter != null);
        // Position 0 holds no data item, so the rank labels start at position 1 with 1.
        assertNull(f.adsdataItemList.get(0));
        assertEquals("1", f.rankLabels.get(1));
        String me = PreferencesHelper.getStringPref(activity, "U_ID", "");
        // The scan below skips null slots and stops at the first row whose user id is the stored
        // U_ID; if no row matches, get runs past the end and the test fails.
        int row = 0;
        while (f.adsdataItemList.get(row) == null || !me.equals(f.adsdataItemList.get(row).getUserId())) row++;
        f.recyclerView.scrollToPosition(row);
        // An effectively final copy of row for the lambda below.
        int at = row;
        TestSupport.waitFor(() -> f.recyclerView.findViewHolderForAdapterPosition(at) != null);
        RankingAdapter.RankingViewHolder holder = (RankingAdapter.RankingViewHolder) f.recyclerView.findViewHolderForAdapterPosition(row);
        assertEquals("Test User", holder.nameView.getText().toString());
        assertEquals(f.rankLabels.get(row), holder.rankView.getText().toString());
        // The signed-in user's row is told apart by the card colour as its background.
        assertEquals(activity.getColor(R.color.cardcolor), ((ColorDrawable) holder.rowLayout.getBackground()).getColor());

        // A row whose user has no country still binds, and shows no flag.
        f.adsdataItemList.set(row, new Gson().fromJson("{\"firstName\":\"No\",\"lastName\":\"Flag\"}", ResponseRenking.DataItem.class));
        // The entry now has names but no country, and it is bound again directly without notifying
        // the adapter.
        f.adapter.onBindViewHolder(holder, row);
        assertEquals("No Flag", holder.nameView.getText().toString());
        assertNull(holder.flagView.getDrawable());
    }

    @Test
    public void leavingScreensBeforeTheirRepliesKeepsTheAppRunning() {
        // Each screen is left before its reply (here a refusal) or History's delayed request comes.
        TestSupport.unauthorized(true);
        // Requests are refused while the flag is on, and the finally block turns it off so later
        // tests are not affected.
        try {
            for (int item : new int[]{4, 5, 11, 7, 2, 3}) {
                activity.selectItem(item);
                activity.selectItem(1);
                // Idling runs what each switch posted before the next pair of switches.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Real time for the late replies and for History's delayed request to arrive after
            // their screens are gone.
            TestSupport.pause(1500);
        } finally {
            TestSupport.unauthorized(false);
        }
        assertEquals("Withdraw", activity.titleView.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void historyShowsTheFinishedRun() throws Exception {
        // A run of zero seconds ends at once, so the server credits it on the next request.
        System.setProperty("btc.mining.seconds", "0");
        // Asks the server for the run's result directly; the property is cleared in finally so
        // other tests get the default run length.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(RetrofitFactory.BASE_URL + "users/miningpoint").openConnection();
            c.setRequestProperty("x-authorization", PreferencesHelper.getStringPref(activity, "TOKEN", ""));
            assertEquals(200, c.getResponseCode());
        } finally {
            System.clearProperty("btc.mining.seconds");
        }
        HistoryFragment f = (HistoryFragment) open(3, "History");
        TestSupport.waitFor(() -> f.adapter != null);
        // Two list entries, of which position 1 is the credited run checked below.
        assertEquals(2, f.adsdataItemList.size());
        TestSupport.waitFor(() -> f.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder row = f.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("100", ((TextView) row.itemView.findViewById(R.id.TV_Point)).getText().toString());
        assertEquals("From Mining Satoshi", ((TextView) row.itemView.findViewById(R.id.TV_HistoryType)).getText().toString());
    }

    @Test
    public void historyPutsAnAdSlotBeforeEveryIntervalthItem() {
        // Static and string-typed, so it stays set for whatever reads it next.
        AdManager.adInterval = "3";
        // The fragment is never attached; the fields populateRecyclerView reads are set by hand.
        HistoryFragment f = new HistoryFragment();
        f.recyclerView = new RecyclerView(activity);
        f.dataItems = new ArrayList<>();
        for (int i = 0; i < 7; i++) f.dataItems.add(new Gson().fromJson("{\"point\":" + i + "}", ResponseHistory.DataItem.class));
        HistoryFragment.populateRecyclerView(f);
        StringBuilder shape = new StringBuilder();
        for (ResponseHistory.DataItem item : f.adsdataItemList) shape.append(item == null ? "_" : String.valueOf(item.getPoint()));
        // With 7 items and an interval of 3, slots (shown as _) go before items 0, 3 and 6, giving
        // 10 entries.
        assertEquals("_012_345_6", shape.toString());
    }
}

/*
 * Feeds a RecyclerView of points history in which null entries are native ad slots (view type 0)
 * and non-null entries are history rows (type 1). An ad slot is filled by a HistoryBindTask posted
 * to the activity's UI thread. That task chooses the ad, advances the shared requestStep through a
 * four-ad rotation, and records the position in boundPositions so later binds skip it. A history
 * row shows points, source type, an icon chosen by whether the type contains "Mining", and a UTC
 * timestamp converted to local date and time.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.alrozo.btcminingnetwork.model.ResponseHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HistoryAdapter extends RecyclerView.Adapter {

    public List<ResponseHistory.DataItem> items;
    public Activity activity;
    /**
     * Positions whose ad slot is already filled; it holds boxed Integers, so contains() compares
     * by value.
     */
    public List<Integer> boundPositions=new ArrayList<>();
    /**
     * Next step, 0 to 3, of the four-ad rotation; HistoryBindTask advances it.
     */
    public int requestStep=0;

    public HistoryAdapter(Activity activity,List<ResponseHistory.DataItem> items) {
        this.activity=activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks an ad slot, and onCreateViewHolder picks the layout from this same value, so
        // the two must agree.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        if (holder.getItemViewType() == 0) {
            if (!boundPositions.contains(position)){
                // onBindViewHolder runs on the UI thread, so runOnUiThread runs the task at once
                // and the position is recorded before this method returns.
                activity.runOnUiThread(new HistoryBindTask(this, viewHolder, position));
            }
        } else {
            viewHolder.pointsView.setText(String.valueOf(items.get(position).getPoint()));

            viewHolder.typeView.setText("From "+ items.get(position).getType()+" Satoshi");

            // A type containing "Mining" (case-sensitive) gets the mining icon; a null or any
            // other type gets the third-party icon.
            if (items.get(position).getType()!=null && items.get(position).getType().contains("Mining")){
                viewHolder.iconView.setImageResource(R.drawable.mining_128);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.third_party_128);
            }

            if (items.get(position).getDate() != null) {
                // Reads the stored text as UTC in the pattern yyyy-MM-dd'T'HH:mm:ss, and a null
                // date leaves both date and time views untouched.
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date myDate = null;
                try {
                    myDate = utcFormat.parse(items.get(position).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.dateView.setText(items.get(position).getDate());
                    viewHolder.timeView.setText("");
                    return;
                }

                // Both outputs use the device's default zone, so 18:30:00 UTC shows as 20:30:00
                // under UTC+2, and the date can roll over to the next or previous day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                timeFormat.setTimeZone(TimeZone.getDefault());

                String dateText = dateFormat.format(myDate);
                String timeText = timeFormat.format(myDate);

                viewHolder.dateView.setText(dateText);
                viewHolder.timeView.setText(timeText);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 gets the ad layout and any other type the history layout; both use
        // HistoryViewHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        }
        return new HistoryViewHolder(view);
    }


    /**
     * One holder for both layouts; a view missing from the inflated layout makes findViewById
     * return null, so each bind path touches only its own fields.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView pointsView;
        public TextView typeView;
        public TextView dateView;
        public TextView timeView;
        public CircleImageView iconView;
        public FrameLayout adPlaceholder;
        public FrameLayout adReservedTitle;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            pointsView = itemView.findViewById(R.id.TV_Point);
            typeView = itemView.findViewById(R.id.TV_HistoryType);
            dateView = itemView.findViewById(R.id.TV_date);
            timeView = itemView.findViewById(R.id.TV_time);
            iconView=itemView.findViewById(R.id.CIV_HTypeIcon);
            adPlaceholder = itemView.findViewById(R.id.native_adplaceholder);
            adReservedTitle = itemView.findViewById(R.id.native_reservedtittle);
        }
    }
}

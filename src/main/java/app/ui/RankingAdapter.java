/*
 * Binds a ranking RecyclerView. Ad slots go to RankingBindTask on the UI thread, and that task
 * tracks filled positions in boundPositions and cycles requestStep. User rows show the rank label,
 * full name, avatar, country flag and points, with images loaded through Glide from
 * RetrofitFactory.BASE_URL plus a path from the item. The row whose user id matches the stored
 * "U_ID" preference gets the card colour, and every other row is reset to white so a recycled view
 * does not keep that highlight.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PreferencesHelper;
import app.network.RetrofitFactory;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.alrozo.btcminingnetwork.model.ResponseRenking;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list. Null items are ad slots (type 0). rankLabels holds each row's rank label, indexed in
 * parallel with items.
 */
public class RankingAdapter extends RecyclerView.Adapter {

    /**
     * Ad-slot positions already filled; RankingBindTask checks and adds to this list in one step.
     */
    public List<Integer> boundPositions = new ArrayList<>();
    /**
     * Step 0 to 3 of the four-ad rotation shared with RankingBindTask.
     */
    public int requestStep = 0;

    public List<ResponseRenking.DataItem> items;
    public List<String> rankLabels;
    public Activity activity;

    public RankingAdapter(Activity activity, List<ResponseRenking.DataItem> items, List<String> rankLabels) {
        this.activity = activity;
        this.items = items;
        this.rankLabels = rankLabels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RankingViewHolder viewHolder = (RankingViewHolder) holder;
        if (holder.getItemViewType() == 0) {
                // Every bind posts a task and the task itself skips positions already bound; from
                // the UI thread, runOnUiThread runs it at once.
                activity.runOnUiThread(new RankingBindTask(this, position, viewHolder));
        } else {
            // rankLabels must have at least as many entries as items.
            viewHolder.rankView.setText(String.valueOf(rankLabels.get(position)));
            viewHolder.nameView.setText(items.get(position).getFirstName()+" "+items.get(position).getLastName());

            // A failing avatar load, for example a null profile image, is swallowed so the row
            // still binds, and the recycled avatar is cleared. A missing country shows no flag.
            try {
                Glide.with(activity)
                        .load(RetrofitFactory.BASE_URL+ items.get(position).getProfileImage().getPath()).into(viewHolder.avatarView);
            }catch (Exception e){
                Glide.with(activity).clear(viewHolder.avatarView);
            }
            Glide.with(activity)
                    .load(items.get(position).getCountry() == null ? null : RetrofitFactory.BASE_URL + items.get(position).getCountry().getPath()).into(viewHolder.flagView);

            viewHolder.pointView.setText(String.valueOf(items.get(position).getPoint()));

            // Compares the stored U_ID preference, which defaults to an empty string, with the
            // row's user id; calling equals on the preference side means a null user id gives
            // false instead of throwing.
            if (PreferencesHelper.getStringPref(activity,"U_ID","").equals(items.get(position).getUserId())){
                Log.d("RankingAdapter", " 2 : "+items.get(position).getUserId());
                viewHolder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.cardcolor));
            }else {
                viewHolder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Layout follows getItemViewType: type 0 inflates the ad view, any other type the ranking
        // row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renking, parent, false);
        }
        return new RankingViewHolder(view);
    }

    /**
     * One holder for both layouts; views missing from the inflated layout stay null, so each bind
     * path touches only its own fields.
     */
    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        public TextView rankView;
        public TextView nameView;
        public TextView pointView;
        public CircleImageView avatarView;
        public ImageView flagView;
        public LinearLayout rowLayout;
        public FrameLayout adPlaceholder;
        public FrameLayout adReservedTitle;

        public RankingViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.TV_rankingId);
            nameView = itemView.findViewById(R.id.TV_RankingName);
            pointView = itemView.findViewById(R.id.TV_RankPoint);
            avatarView = itemView.findViewById(R.id.CIV_userIcon);
            flagView = itemView.findViewById(R.id.IV_flag);
            rowLayout = itemView.findViewById(R.id.LL_ranking);
            adPlaceholder = itemView.findViewById(R.id.native_adplaceholder);
            adReservedTitle = itemView.findViewById(R.id.native_reservedtittle);
        }
    }
}

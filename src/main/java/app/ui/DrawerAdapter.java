/*
 * Renders navigation drawer rows from DrowerItem entries, each row showing the item's MenuIcon
 * drawable and MenuName text.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.DrowerItem;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrowerItem> {
    /**
     * This is the same list passed to the superclass, so ArrayAdapter's getCount and the lookups
     * in getView index the same data.
     */
    public List<DrowerItem> items;

    public DrawerAdapter(Context context, List<DrowerItem> items) {
        super(context, R.layout.item_drawer_list, items);
        this.items=items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a fresh row on every call, ignoring convertView; attachToRoot false lets the
        // list attach the row while parent still supplies its layout params.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_drawer_list, parent, false);
        RelativeLayout relativeLayout=rowView.findViewById(R.id.Rl_root);

        ImageView drawerIcon=rowView.findViewById(R.id.IV_drawerIcon);
        TextView drawerName=rowView.findViewById(R.id.TV_drawerMenuName);

        drawerIcon.setImageResource(items.get(position).MenuIcon);
        drawerName.setText(items.get(position).MenuName);

        return rowView;
    }
}

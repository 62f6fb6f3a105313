/*
 * Feeds a RecyclerView from two parallel tables, names and values, using one row of each picked by
 * displayMode; each list item shows a name beside its value.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.light.meter.R;

/**
 * The lux info list: displayMode 1 shows the light sources, 2 the recommended levels.
 */
public final class LuxInfoAdapter extends RecyclerView.Adapter<LuxInfoAdapter.Row> {
    public final Context context;
    public final String[][] list;
    public final String[][] values;
    /**
     * Any value other than 2 selects row 0; a caller that changes it must call
     * notifyDataSetChanged for the list to redraw.
     */
    public int displayMode = 1;

    public LuxInfoAdapter(Context context, String[][] list, String[][] values) {
        this.context = context;
        this.list = list;
        this.values = values;
    }

    @Override
    public int getItemCount() {
        // The count comes from list only, so values[page] must be at least as long as list[page]
        // or binding throws ArrayIndexOutOfBoundsException.
        return list[displayMode == 2 ? 1 : 0].length;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_lux_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        int page = displayMode == 2 ? 1 : 0;
        row.name.setText(list[page][position]);
        row.value.setText(values[page][position]);
    }

    /**
     * Holds the two text views looked up once per inflated row, so rebinding while scrolling needs
     * no findViewById.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;

        public Row(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            value = view.findViewById(R.id.tv_value);
        }
    }
}

/*
 * Shows a string array as a numbered list. Each row of customlistview_layout gets its text, its
 * 1-based position, and a colour for the number's background taken from colors_list at the same
 * position. Row ids are just positions.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ServiceItemsAdapter extends BaseAdapter {
    private final Activity context;
    private final String[] listitem;
    /**
     * Loaded once in the constructor from R.array.colors_list and indexed by row position in
     * getView.
     */
    private final int[] colors_list;

    public ServiceItemsAdapter(Activity context, String[] listitem) {
        this.context = context;
        this.listitem = listitem;
        colors_list = context.getResources().getIntArray(R.array.colors_list);
    }

    @Override
    public int getCount() {
        return listitem.length;
    }

    @Override
    public Object getItem(int i) {
        return listitem[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is passed and inflates only when view is null; every
        // field is set again below, so nothing from the old row stays.
        View rowView=view;
        if(rowView==null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.customlistview_layout, viewGroup, false);
        }

        TextView textTitle = rowView.findViewById(R.id.txt);
        TextView txt_pos = rowView.findViewById(R.id.txt0);
        textTitle.setText(listitem[position]);
        // Positions start at 0, so the first row shows 1.
        txt_pos.setText(String.valueOf(position + 1));

        Myclass.SetTextSize(textTitle, MyApp.font_size);
        Myclass.SetTextSize(txt_pos, MyApp.font_size);

        GradientDrawable drawable = (GradientDrawable) txt_pos.getBackground().mutate();
        // colors_list needs at least as many entries as listitem. The txt0 background must be a
        // GradientDrawable, or the cast fails. mutate gives each row its own colour.
        drawable.setColor(colors_list[position]);

        return rowView;
    }
}

/*
 * Adapts a fixed string array to an adapter view with one cell per string. It inflates
 * square_textview_layout only when no recycled view is passed in, and it sets the text and text
 * size again on every call.
 */
package hosy.learnDutch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GridViewAdapter extends BaseAdapter
{
	private final Context activity;
	private final String [] listitem;
	private final float text_size;
	public GridViewAdapter(Context activity, String [] listitem,float text_size) {
		this.activity = activity;
		this.listitem = listitem;
		this.text_size = text_size;
	}
	@Override
	public int getCount() {
		// The count comes straight from the array, so an empty array gives an empty grid.
		return listitem.length;

	}
	@Override
	public Object getItem(int position) {
		return listitem[position];
	}
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		if(rowView==null)
		{
			LayoutInflater inflater=LayoutInflater.from(activity);
			rowView= inflater.inflate(R.layout.square_textview_layout, parent, false);
		}
		TextView textview=rowView.findViewById(R.id.textview);
		// Cells use 1.1 times the size passed to the constructor, so a text_size of 20 yields 22.
		Myclass.SetTextSize(textview,text_size*1.1f);
		textview.setText(listitem[position]);
		return rowView;
	}
}

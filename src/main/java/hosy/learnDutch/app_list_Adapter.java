/*
 * Turns a string array into list rows, one per string, each showing that string in a text view and
 * an icon chosen by its position. getView reuses the recycled row when one is passed, otherwise
 * inflates the row layout, then fills it.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class app_list_Adapter extends BaseAdapter {
		
		private final Activity activity;
		  private final String[] app_list;
		
		public app_list_Adapter(Activity activity, String[] app_list) {
			this.activity = activity;
			this.app_list = app_list;
		}

		@Override
		public int getCount() {
			return app_list.length;
		}

		@Override
		public Object getItem(int position) {
			return app_list[position];
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 View view = convertView;
			 
		      // attachToRoot is false so the list, not the inflater, attaches the row.
		      if (view == null ) 
		    	  
		      {view = activity.getLayoutInflater().inflate(R.layout.listview_app_layout, parent, false);  }
		      
		      ImageView img = view.findViewById(R.id.img);
		      TextView txt = view.findViewById(R.id.txt);
		      // Reapplied on every call because a recycled row may hold an older size.
		      Myclass.SetTextSize(txt,MyApp.font_size);
		      txt.setText(app_list[position]);
		      
		      
		      // Only positions 0 to 7 set an icon; position 8 keeps a recycled row's old
		      // background.
		      switch(position){
		      case 0: img.setBackgroundResource(R.drawable.ic_icon_0);break;
		      case 1: img.setBackgroundResource(R.drawable.ic_icon_1);break;
		      case 2: img.setBackgroundResource(R.drawable.ic_icon_2);break;
		      case 3: img.setBackgroundResource(R.drawable.ic_icon_3);break;
		      case 4: img.setBackgroundResource(R.drawable.ic_icon_4);break;   
		      case 5: img.setBackgroundResource(R.drawable.ic_icon_5);break;
		      case 6: img.setBackgroundResource(R.drawable.ic_icon_6);break;
		      case 7: img.setBackgroundResource(R.drawable.ic_icon_7);break;
		      }
		      
		      return view;
		      
			
		}
}

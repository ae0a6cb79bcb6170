/*
 * Shows the premium-version offer screen, with an image, a list of benefits and an OK button. A
 * tap on the button checks the network and then starts BillingHelper in buy mode, which performs
 * the actual purchase flow.
 */
package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

public class BuyFraq extends Fragment {

     BillingClient billingClient;
     public static BuyFraq newInstance() {
            return new BuyFraq();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.buy_app_layout , container, false);
        return mView;
    }

    @Override
   	public void onViewCreated(final View myView, Bundle savedInstanceState) {
   		super.onViewCreated(myView, savedInstanceState);

   		((MainActivity) myView.getContext()).Set_title(MyApp.Get_the_premium_version);
   		((MainActivity) myView.getContext()).EnableBackButton(true);
   		final float font_size=MyApp.font_size;

   		ImageView img=(ImageView)myView.findViewById(R.id.img);
   		if(myView.getContext().getResources().getBoolean(R.bool.is_portrait)){
   		// In portrait the image is made square at 30% of the screen width; for example, a 1080 px
   		// wide screen gives 324 by 324 px.
   		img.getLayoutParams().height=(int)(Myclass.Get_width_pix(requireActivity())*0.3);
   		img.getLayoutParams().width=(int)(Myclass.Get_width_pix(requireActivity())*0.3);
   		}

   		TextView textview0=(TextView)myView.findViewById(R.id.textview0);
   		Button btn_ok=(Button)myView.findViewById(R.id.btn_ok);

   		Myclass.SetTextSize(btn_ok, font_size);
   		Myclass.SetTextSize(textview0, font_size);

   		btn_ok.setText(MyApp.Ok);
   		// Each benefit string goes on its own line of one text view.
   		textview0.setText(MyApp.Work_without_internet+"\n"+MyApp.No_Ads+"\n"+MyApp.Get_additional_words+"\n"
   		+MyApp.Support_us_to_improve_the_app+"\n"+MyApp.Lifetime_purchase_only_$5);

        btn_ok.setOnClickListener(v->{
              // The network is checked first so that no billing connection is started offline.
              if (!Myclass.Myconnected(requireActivity())) {
                  Myclass.Show_message(requireActivity(),"",MyApp.No_Internet_connection);
            	  return;
              }
              // The toast covers the wait, since the purchase screen appears only after several
              // asynchronous billing calls complete.
              Toast.makeText(requireActivity(), MyApp.Loading_please_wait, Toast.LENGTH_LONG).show();
              BillingHelper.setBillingClient(requireActivity(), true);

           });
    }

    @Override
    public void onDestroyView() {
       try {
          BillingHelper.dispose_billingClient(billingClient);
          super.onDestroyView();
       }catch (Exception e){}
    }
}

/*
 * Shows the contact screen. It loads four animated GIF drawables with Glide, wires one row to
 * compose an email and another to open a chat link, and calls sitesetting to fetch the company
 * email and phone. The fetched values fill the two TextViews and also the number and email fields,
 * which the click handlers read at click time. Until a reply with result "1" arrives, those fields
 * hold their initial values, so an early click builds its intent from them. When offline, the
 * fetch is skipped and a toast is shown.
 */
package com.example.singi.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SiteSettingModel;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends Fragment {

    MaterialButton btn_logout;
    TextView txt_email ,txt_number,app_version;
    Connectivity connectivity;
    /**
     * Set by sitesetting's callback and read inside the ll_1 and ll_2 click handlers each time
     * they run, not when the handlers are attached.
     */
    String number="",email="";
    LinearLayout ll_1,ll_2,ll_r,ll_pp,ll_tc,ll_ab,ll_dlivery;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_contact_us_fragment,container,false);

        connectivity = new Connectivity(getActivity());

        txt_number = view.findViewById(R.id.txt_number);
        txt_email = view.findViewById(R.id.txt_email);
        app_version = view.findViewById(R.id.appVersion);

        ImageView emailGifImageView = view.findViewById(R.id.emailGif);
        ImageView wsGifImageView = view.findViewById(R.id.whatsapp);
        ImageView noCallGifImageView = view.findViewById(R.id.noCall);
        app_version.setText("App Version  1.4");

        ImageView contctUs = view.findViewById(R.id.contactUsImg);


        // asGif makes Glide decode the drawable as a GifDrawable; the ImageViewTarget subclass
        // puts it on the ImageView through setResource. The three loads below follow the same
        // pattern for the other GIF views.
        Glide.with(this)
                .asGif()
                .load(R.drawable.contactus)
                .into(new ImageViewTarget<GifDrawable>(contctUs) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        contctUs.setImageDrawable(resource);
                    }
                });
        Glide.with(this)
                .asGif()
                .load(R.drawable.emailpro)
                .into(new ImageViewTarget<GifDrawable>(emailGifImageView) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        emailGifImageView.setImageDrawable(resource);
                    }
                });

        Glide.with(this)
                .asGif()
                .load(R.drawable.whatsapp)
                .into(new ImageViewTarget<GifDrawable>(wsGifImageView) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        wsGifImageView.setImageDrawable(resource);
                    }
                });
        Glide.with(this)
                .asGif()
                .load(R.drawable.policy)
                .into(new ImageViewTarget<GifDrawable>(noCallGifImageView) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        noCallGifImageView.setImageDrawable(resource);
                    }
                });

        ll_1 = view.findViewById(R.id.ll_1);
        ll_1.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI targets apps that handle email addresses; the
            // subject and body are fixed text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject");
            intent.putExtra(Intent.EXTRA_TEXT, "The message");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Mail account not configured", Toast.LENGTH_SHORT).show();
            }
        });
        ll_2 = view.findViewById(R.id.ll_2);
        ll_2.setOnClickListener(v -> {
            // The link is opened only when the package check succeeds; otherwise a toast is shown
            // and no intent is started.
            boolean installed = appInstalledOrNot("com.whatsapp");
            if (installed) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored number is appended after +91 in the phone parameter, and the text
                // parameter is left empty; for example, a number of 12345 gives phone=+9112345.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91"+ number +"&text="));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Whats app not installed on your device", Toast.LENGTH_SHORT).show();
            }

        });


        sitesetting();
        return view;
    }

    /**
     * Asks PackageManager for the package's info. NameNotFoundException means the package was not
     * found, so the method returns false; any successful lookup returns true.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Fetches the site settings once per onCreateView; nothing is retried if the fetch fails or
     * the device is offline.
     */
    private void sitesetting() {
        if (connectivity.isConnected()){
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);

            Call<SiteSettingModel> call = retrofitInterface.sitesetting();
            call.enqueue(new Callback<SiteSettingModel>() {
                @Override
                public void onResponse(Call<SiteSettingModel> call, Response<SiteSettingModel> response) {
                    // Only a non-null body whose result is "1" updates the screen. Otherwise the
                    // TextViews keep what they showed, and number and email keep their earlier
                    // values.
                    if (response != null && response.body() != null && response.body().getResult().equals("1")){
                        // Concatenating with "" turns a null value into the text "null" instead of
                        // passing null to setText.
                        txt_email.setText(""+response.body().getRecords().getCompEmail());
                        txt_number.setText(""+response.body().getRecords().getCompPhone());
                        number = response.body().getRecords().getCompPhone();
                        email = response.body().getRecords().getCompEmail();
                    }

                }

                @Override
                public void onFailure(Call<SiteSettingModel> call, Throwable t) {
                    // A failure is only logged; the user sees no message.
                    Log.d("Error","sdfd"+t.getMessage());

                }
            });


        }else {
            Toast.makeText(getActivity(), R.string.network_check, Toast.LENGTH_SHORT).show();

        }
    }
}

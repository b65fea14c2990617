/*
 * Builds the dashboard. It shows the name from the session, loads four animated GIFs, and wires a
 * drawer whose entries open the terms, profile and PIN-change screens or log out. It also fetches
 * slider images from the server. getSlider shows a progress dialog, enqueues getslider, and on a
 * result of "1" with records hands them to a SliderAdapter that auto-cycles back and forth every
 * three seconds. The drawer's logout entry and a separate logout button both call logoutDialog.
 */
package com.example.singi.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.example.singi.ChangePassword.change_paasword;
import com.example.singi.Dashborad.SliderAdapter;
import com.example.singi.Dashborad.SliderItem;
import com.example.singi.Login.LoginActivity;
import com.example.singi.Network.Connectivity;
import com.example.singi.Profile.Edit_profile;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.SessionManager;
import com.example.singi.SiteSetting.TarmsAndConditionActivity;
import com.example.singitraders.R;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboradFragment extends Fragment {
    ImageView btn_logout, ivMenu;
    DrawerLayout drawer;
    TextView log_out, change_password, term_condition, nav_myprofile, txt_custmername;
    SliderView imageSlider;
    SliderAdapter adapter;
    ImageView profileGif, dashGif, app_tree;
    SessionManager sessionManager;
    Connectivity connectivity;
    /**
     * Created in onCreateView before getSlider runs, because getSlider shows it right away.
     */
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dashborad_fragment, container, false);
        imageSlider = view.findViewById(R.id.imageSlider);
        txt_custmername = view.findViewById(R.id.txt_custmername);
        ivMenu = view.findViewById(R.id.btn_drawer);
        dialog = new ProgressDialog(getActivity());

        profileGif = view.findViewById(R.id.profileGif);
        dashGif = view.findViewById(R.id.dashBoardGif);
        app_tree = view.findViewById(R.id.img_company_logo);


        connectivity = new Connectivity(getActivity());
        sessionManager = new SessionManager(getActivity());
        drawer = view.findViewById(R.id.drawer);
        // The name is read from SessionManager once, when the view is created.
        txt_custmername.setText(sessionManager.getName());
        term_condition = view.findViewById(R.id.nav_term);
        change_password = view.findViewById(R.id.nav_changepin);
        nav_myprofile = view.findViewById(R.id.nav_myprofile);
        log_out = view.findViewById(R.id.nav_logout);

        Glide.with(this)
                .asGif()
                .load(R.drawable.dashboardgif)
                .into(new ImageViewTarget<GifDrawable>(dashGif) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        dashGif.setImageDrawable(resource);
                    }
                });

        Glide.with(this)
                .asGif()
                .load(R.drawable.app_logo2)
                .into(new ImageViewTarget<GifDrawable>(profileGif) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        profileGif.setImageDrawable(resource);
                    }
                });


        // profileGif and app_tree both show the same app_logo2 drawable.
        Glide.with(this)
                .asGif()
                .load(R.drawable.app_logo2)
                .into(new ImageViewTarget<GifDrawable>(app_tree) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        app_tree.setImageDrawable(resource);
                    }
                });

        Glide.with(this)
                .asGif()
                .load(R.drawable.ivmenu)
                .into(new ImageViewTarget<GifDrawable>(ivMenu) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        ivMenu.setImageDrawable(resource);
                    }
                });

        // Toggles the drawer on its start edge: opens it when closed and closes it when open.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }else {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });
        // Looked up after the drawer entries and before its listener is set, because the listener
        // needs a non-null view.
        btn_logout = view.findViewById(R.id.btn_logout);
        // Both logout triggers go through the same confirmation dialog, so the session is never
        // cleared without a "Yes".
        log_out.setOnClickListener(v -> logoutDialog());
        btn_logout.setOnClickListener(v -> logoutDialog());

        // Each drawer entry starts its activity on top of the hosting activity, so Back returns to
        // the dashboard.
        term_condition.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), TarmsAndConditionActivity.class);
            startActivity(intent);
        });
        nav_myprofile.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), Edit_profile.class);
            startActivity(intent);
        });
        change_password.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), change_paasword.class);
            startActivity(intent);
        });
        getSlider();
        return view;
    }

    /**
     * setCancelable(false) means Back or a tap outside cannot dismiss the dialog; only Yes or No
     * closes it.
     */
    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to Logout ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The session is cleared before LoginActivity starts. It starts in a task of
                        // its own, so no screen of the logged-out user stays beneath it.
                        sessionManager.logoutUser();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" only closes the dialog and leaves the session as it was.
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows the dialog first and dismisses it on each exit: when a reply arrives, on failure, and
     * at once when offline.
     */
    private void getSlider() {
        dialog.show();
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
            Call<SliderItem> call = retrofitInterface.getslider();
            call.enqueue(new Callback<SliderItem>() {
                @Override
                public void onResponse(Call<SliderItem> call, Response<SliderItem> response) {
                    dialog.dismiss();
                    // Retrofit leaves the body null for a non-2xx reply, so such replies skip all
                    // handling and show nothing.
                    if (response != null && response.body() != null) {
                        // A result of "1" with non-null records sets up the slider; any other
                        // result shows the server's message if one is present.
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {
                            {
                                if (response.body() != null) {
                                    if (response.body().getRecords() != null) {
                                        // A new adapter is built for each fetch, and the records
                                        // list is passed straight to it.
                                        adapter = new SliderAdapter(getActivity(), response.body().getRecords());
                                        imageSlider.setSliderAdapter(adapter);
                                        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                                        // BACK_AND_FORTH runs to the last slide and then reverses,
                                        // instead of wrapping around to the first.
                                        imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                                        // Each slide stays for three seconds before the next
                                        // automatic step.
                                        imageSlider.setScrollTimeInSec(3);
                                        // Auto-cycling starts only after the adapter is set, so
                                        // there are pages to cycle through.
                                        imageSlider.startAutoCycle();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                                }

                            }
                        } else if (response.body().getMessage() != null) {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SliderItem> call, Throwable t) {

                    // A failure only closes the dialog; the slider stays empty and no message is
                    // shown.
                    dialog.dismiss();

                }
            });
        } else {
            dialog.dismiss();
            // When offline, no request is made; the dialog is closed and the internet_connection
            // string is shown.
            Toast.makeText(getActivity(), getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
    }
}

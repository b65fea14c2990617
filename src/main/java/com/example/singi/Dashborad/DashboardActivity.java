/*
 * Puts one of three fragments into R.id.fragment_container, swapping them as bottom navigation
 * items are picked. The EMI item shows FragmentEMIList, the contact item ContactUsFragment, and
 * any other item the dashboard fragment. Each pick replaces the current fragment with a new
 * instance, so a fragment's state is not kept when the user switches away. Back goes to
 * FragmentEMIList while it is shown; otherwise the activity handles it.
 */
package com.example.singi.Dashborad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.singi.Fragment.ContactUsFragment;
import com.example.singi.Fragment.DashboradFragment;
import com.example.singi.Offer.FragmentEMIList;
import com.example.singitraders.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the dashboard, the EMI list and Contact us, one at a time, chosen from the bottom navigation.
 */
public class DashboardActivity extends AppCompatActivity {

    BottomNavigationView bottom_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        bottom_navigation = findViewById(R.id.bottom_navigation);
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_emi) {
                show(new FragmentEMIList());
            } else if (item.getItemId() == R.id.nav_contact) {
                show(new ContactUsFragment());
            } else {
                show(new DashboradFragment());
            }
            return true;
        });
        // Only on a fresh start. After recreation the fragment manager restores the fragment that
        // was showing, and adding the dashboard again would replace it.
        if (savedInstanceState == null) {
            show(new DashboradFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FragmentEMIList) {
            ((FragmentEMIList) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}

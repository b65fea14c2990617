/*
 * Shows the terms and conditions page in a WebView. onCreate inflates the layout, hooks the back
 * image to the normal back action, loads the fixed page address and then enables JavaScript. Of
 * the fields, only web_view and img_back are assigned in onCreate.
 */
package com.example.singi.SiteSetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singitraders.R;

public class TarmsAndConditionActivity extends AppCompatActivity {
    ImageView img_back;
    WebView web_view;
    ProgressDialog dialog ;
    TextView txt_conditions;

    /**
     * Refers to this same instance and is set when the object is created, before onCreate runs.
     */
    Activity activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarms_and_condition);
        web_view = findViewById(R.id.web_view);
        img_back = findViewById(R.id.img_back);
        // Tapping the back image takes the standard back path, which finishes the activity unless
        // something handles back first.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_view.loadUrl("https://shop.example/termscondition");
        web_view.getSettings().setJavaScriptEnabled(true);
    }
}

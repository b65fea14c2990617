/*
 * Presents the privacy policy page in a WebView. onCreate inflates the layout, binds the back
 * image, loads the fixed address and then switches JavaScript on for the view.
 */
package com.example.singi.SiteSetting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singitraders.R;

public class PrivecyPolicyActivity extends AppCompatActivity {
    ImageView img_back;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privecy_policy);
        web_view = findViewById(R.id.web_view);
        img_back = findViewById(R.id.img_back);
        // Pressing the back image runs the normal back handling, which finishes this activity by
        // default.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_view.loadUrl("https://shop.example/privacypolicy");
        web_view.getSettings().setJavaScriptEnabled(true);
    }
}

package com.torridor.newcode.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.squareup.picasso.Picasso;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.List;

/**
 * Base of the app's screens: the analytics manager, the web services, the navigation drawer, the
 * brand logo and the plain title + list screen.
 */
public class BaseActivity extends AppCompatActivity {
    public MixPanelManager mixPanelManager;
    public WebServices mWebServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        mWebServices = new WebServices();
    }

    /**
     * The toolbar's toggle opens and closes drawer_layout, which holds the NavigationDrawerFragment.
     */
    protected void setNavigationDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Shows the branch's logo, else the organization's; the row is hidden when there is none.
     */
    protected void setBrandLogo(ImageView imageView, LinearLayout llBranch) {
        String logo = WebServices.mLoginUtility.getBranch_logo();
        if (TextUtils.isEmpty(logo) || logo.equalsIgnoreCase("null"))
            logo = WebServices.mLoginUtility.getOrganization_logo();
        if (TextUtils.isEmpty(logo) || logo.equalsIgnoreCase("null")) {
            llBranch.setVisibility(View.GONE);
        } else {
            llBranch.setVisibility(View.VISIBLE);
            Picasso.with(this).load(logo).into(imageView);
        }
    }

    protected GradientDrawable createShapeByColor(int color, float radius, int strokeWidth, int strokeColor) {
        return Utils.createShapeByColor(color, radius, strokeWidth, strokeColor);
    }

    /**
     * Shows the title over one row per string; returns the list so a screen can take taps.
     */
    protected ListView showList(String title, List<String> rows) {
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ListView listView = findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        return listView;
    }
}

/*
 * Shows one traffic route: its name as the title, the route description rendered from HTML, and a
 * zoomable map image loaded from a URL. The first time the screen is opened, a guide overlay is
 * shown and a preference is flipped so that it stays hidden afterwards. The back button finishes
 * the activity.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LuxianActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backButton;
    private TextView titleText;
    private TextView routeText;

    private String routeName = "";
    private String trafficRoutes = "";
    private String imageUrl = "";


    public DisplayImageOptions displayOptions;

    public boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each extra may be missing, in which case its field becomes null instead of keeping the
        // empty default.
        Intent intent = getIntent();
        if(intent != null){
            routeName = intent.getStringExtra("name");
            trafficRoutes = intent.getStringExtra("trafficRoutes");
            imageUrl = intent.getStringExtra("url");
        }
        Log.v("APP", "trafficRoutes = "+trafficRoutes);

        /**
         * 创建DisplayImageOptions对象
         */
        displayOptions = ImageOptionsFactory.largeImageOptions();



        setContentView(R.layout.luxian_layout);

        //第一次使用路线报错
        LinearLayout guide = (LinearLayout) findViewById(R.id.guide);
        guide.setOnClickListener(new LuxianCloseClickListener(this));
        String isFirstTimeUseLuxian = UserInfoManager.getInstance(this).getString("FirstTimeUseLuxian");
        // The guide shows only while the stored flag is "0"; writing "1" at once means it appears
        // just on this first visit.
        if (isFirstTimeUseLuxian.equals("0")) {
            guide.setBackgroundResource(R.drawable.guide_offroute);
            UserInfoManager.getInstance(this).putString("FirstTimeUseLuxian", "1");
            guide.setVisibility(View.VISIBLE);
        } else {
            guide.setVisibility(View.GONE);
        }



        backButton = (LinearLayout) findViewById(R.id.backBtn);
        ImageView backView = (ImageView) findViewById(R.id.backImg);
        backView.setImageResource(R.drawable.nav_back_icon);
        backButton.setOnClickListener(this);

        titleText = (TextView)findViewById(R.id.title_txt);
        titleText.setText(routeName);
        routeText = (TextView) findViewById(R.id.luxianTv);
        // The route text is parsed as HTML, so markup in the extra is rendered instead of shown
        // literally.
        routeText.setText(Html.fromHtml(trafficRoutes));
        TouchImageView imageView = (TouchImageView) findViewById(R.id.img);
        // The image can be zoomed in up to four times its fitted size.
        imageView.setMaxZoom(4f);
        ImageLoader.getInstance().displayImage(imageUrl,imageView,displayOptions);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    }

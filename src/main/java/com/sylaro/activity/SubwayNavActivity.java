/*
 * Shows a gesture-enabled subway map image with zoom buttons and a one-time guide overlay.
 * onCreate shows the guide only while the stored "FirstTimeUseMetroPage" value is "0", and writes
 * "1" at once so the guide appears only once. It also resets every region from RegionRegistry to
 * status 0 and hands station taps to SubwayNavStationClickListener. finish releases mapBitmap when
 * it is held.
 */
package com.sylaro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;
import com.sylaro.prefs.UserInfoManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubwayNavActivity extends BaseActivity implements View.OnClickListener
{
    private ImageViewGestureSupported subwayMapView;

    private ImageView zoomOutButton;

    private ImageView zoomInButton;

    private LinearLayout backButton;

    private ImageView backImage;

    private List<Region> stations;

    Bitmap mapBitmap;

    LinearLayout guideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.subway_nav);

        this.backButton = (LinearLayout) this.findViewById(R.id.backBtn);
        this.backImage = (ImageView) this.findViewById(R.id.backImg);
        this.backImage.setImageResource(R.drawable.nav_back_icon);
        this.backButton.setOnClickListener(this);

        this.guideLayout = (LinearLayout) this.findViewById(R.id.guide);
        TextView title = (TextView) this.findViewById(R.id.title_txt);
        title.setText("香港地铁图");
        // SubwayNavHideListener, which receives this activity, handles taps on the guide.
        this.guideLayout.setOnClickListener(new SubwayNavHideListener(this));

        if(UserInfoManager.getInstance(SubwayNavActivity.this).getString("FirstTimeUseMetroPage").equals("0")){
            this.guideLayout.setBackgroundResource(R.drawable.guide_metro_map);
            UserInfoManager.getInstance(SubwayNavActivity.this).putString("FirstTimeUseMetroPage", "1");
            this.guideLayout.setVisibility(View.VISIBLE);
        }else{
            this.guideLayout.setVisibility(View.GONE);
        }

        this.zoomOutButton = (ImageView) this.findViewById(R.id.zoomOut);
        this.zoomInButton = (ImageView) this.findViewById(R.id.zoomIn);
        this.zoomOutButton.setOnClickListener(this);
        this.zoomInButton.setOnClickListener(this);

        // 初始化所有站点的状态
        this.stations = RegionRegistry.getRegions();
        // Status is reset on every creation, so no region keeps a status set before this screen
        // opened.
        for (Region station : this.stations)
        {
            station.setStatus(0);
        }

        this.subwayMapView = (ImageViewGestureSupported) this
                .findViewById(R.id.subway_nav_subway_map_ivgs);
        this.subwayMapView.setOnSubwayStationClickListener(new SubwayNavStationClickListener(this));

        ImageLoader.getInstance().displayImage("drawable://2130837677", this.subwayMapView);

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backBtn)
            this.finish();
        else if (id == R.id.zoomOut)
            this.subwayMapView.zoomIn();
        else if (id == R.id.zoomIn)
            this.subwayMapView.zoomOut();
    }

    @Override
    protected void onResume()
    {

        // Page tracking starts before super.onResume.
        startPageTrack("MTR_Main");
        super.onResume();
    }

    @Override
    public void finish()
    {
        // Recycles only a bitmap that is present and not yet recycled. It then drops the bitmap
        // and map view references and requests garbage collection before finishing. When no bitmap
        // is held, nothing is released.
        if (this.mapBitmap != null && !this.mapBitmap.isRecycled())
        {
            this.mapBitmap.recycle();

            this.mapBitmap = null;
            this.subwayMapView = null;

            System.gc();
        }
        super.finish();
    }
}

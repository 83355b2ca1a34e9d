/*
 * Favorites screen with two display modes: a swipe-to-delete list and a zoomable subway map. Each
 * onResume, loadFavorites reads every saved favorite from the FinalDb store into the adapter. It
 * also counts favorites per station into the status of the shared Region objects from
 * RegionRegistry, and the map is redrawn from those counts. finish resets all those statuses to 0,
 * so the shared regions carry no counts after this screen closes. onSlide keeps at most one list
 * row slid open at a time.
 */
package com.sylaro.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.FavoriteAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;
import com.ryg.slideview.ListViewCompat;
import com.ryg.slideview.SlideView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyFavActivity extends BaseActivity implements View.OnClickListener,SlideView.OnSlideListener
{
    private LinearLayout backBtn;
    private LinearLayout modeBtn;
    private ImageView backImg;
    private ImageView modeImg;
    private ListViewCompat listView;
    FavoriteAdapter adapter;
    private RelativeLayout progressBar;
    private LinearLayout noRecord;
    private Bitmap mapBitmap;
    private BitmapFactory.Options decodeOptions;
    FinalDb db;
    private ImageViewGestureSupported subwayMap;
    private LinearLayout mapView;

    /**
     * 0 means list mode and 1 means map mode. setViewMode applies the value, and the mode button
     * toggles it.
     */
    private int viewMode=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fav_layout);
        db = FinalDb.create(this);

        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.nav_back_icon);
        backBtn.setOnClickListener(this);

        modeBtn = (LinearLayout) findViewById(R.id.modeBtn);
        modeImg = (ImageView) findViewById(R.id.modeImg);
        modeImg.setImageResource(R.drawable.nav_metro_icon);
        // The mode button is hidden, so the screen starts and stays in the mode applied by
        // setViewMode(viewMode) at the end of onCreate.
        modeBtn.setVisibility(View.GONE);
        modeBtn.setOnClickListener(this);

        TextView titleTxt = (TextView)this.findViewById(R.id.title_txt);
        titleTxt.setText("收藏");

        listView = (ListViewCompat) this.findViewById(R.id.subway_details_entity_list_xlv);
        // The adapter gets the delete listener and this activity as its slide listener, so row
        // slides come back to onSlide.
        adapter = new FavoriteAdapter(this, new MyFavDeleteClickListener(this),this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyFavItemClickListener(this));

        progressBar = (RelativeLayout) this.findViewById(R.id.progress_bar_rl);
        noRecord = (LinearLayout) this.findViewById(R.id.no_record_tv);
        
        mapView = (LinearLayout) findViewById(R.id.mapViewLv);
        this.subwayMap = (ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
        // Station taps on the map go to MyFavImageClickListener, not to this activity.
        this.subwayMap.setOnSubwayStationClickListener(new MyFavImageClickListener(this));
        
        ImageView zoomOut = (ImageView) findViewById(R.id.zoomOut);
        ImageView zoomIn= (ImageView) findViewById(R.id.zoomIn);
        zoomOut.setOnClickListener(this);
        zoomIn.setOnClickListener(this);
        // Applies the initial mode 0: the list is visible, the map hidden, and the page tracked as
        // "My_Favorite_List".
        setViewMode(viewMode);
    }
    
    /** 
     * 描述：获取分类名称
     * @param cateId 分类id
     * @return  分类名称
     */
    public String getCategoryName(String cateId) {
    	// Matches the id string exactly against each known id. For example, "9" gives
    	// "Restaurant", while an unlisted id such as "10" falls through and returns the empty
    	// string. A null cateId throws NullPointerException at the first equals call.
    	String categoryName = "";
		if (cateId.equals("2")) { 	// 2：优惠信息
			categoryName = "Promotion";
		} else if (cateId.equals("3")) { 	// 3：购物天堂
			categoryName = "Shopping";
		} else if (cateId.equals("4")) { 	// 4:风景名胜
			categoryName = "ScenicSpot";
		} else if (cateId.equals("5")) { 	// 5： 行程锦囊
			categoryName = "TripJournal";
		} else if (cateId.equals("6")) { 	// 6:展览会议
			categoryName = "Exhibition";
		} else if (cateId.equals("7")) { 	// 7：地产
			categoryName = "RealEstate";
		} else if (cateId.equals("8")) { 	// 8：场馆
			categoryName = "Venue";
		} else if (cateId.equals("9")) { 	// 9：美食
			categoryName = "Restaurant";
		} else if (cateId.equals("14")) { 	//	 14：语录
			categoryName = "Quotation";
		} 
		return categoryName;
	}
    
    @Override
    protected void onResume()
    {
        // Favorites are reloaded on every resume, not just in onCreate, so the list and the
        // station counts are rebuilt each time the screen returns to the foreground.
        startPageTrack("My_Favorite_List");

    	super.onResume();
        loadFavorites();
    }
    
    @Override
    public void finish()
    {
        if(mapBitmap!=null && !mapBitmap.isRecycled())
        {
            //recycle the image
            mapBitmap.recycle();
            mapBitmap = null;
            subwayMap = null;
            System.gc();
        }
        // Zeroes every shared region status before the activity closes, so the map in other
        // screens does not show this screen's favorite counts.
        start();
        super.finish();
    }
    
    public void start(){
		List<Region> list = RegionRegistry.getRegions();
		for(Region region:list){
			region.setStatus(0);
		}
	}
    
    public void loadFavorites(){
        // Statuses are reset to 0 first, because the loop below only increments them; without the
        // reset, counts would grow on every resume.
        progressBar.setVisibility(View.VISIBLE);
        List<Region> list = RegionRegistry.getRegions();
        for(Region region:list){
	    	region.setStatus(0);
	    }
        ArrayList<ListItemInfoForFavInfo> listItem = (ArrayList<ListItemInfoForFavInfo>)db.findAll(ListItemInfoForFavInfo.class);
        if(listItem!=null&&listItem.size()>0){
        	// Clearing before adding keeps repeated resumes from duplicating rows.
        	adapter.clear();
        	adapter.addItems(listItem);
        	// Each favorite raises the status of the first region whose name equals its
        	// stationName. For example, two favorites at "Central" and one at "Admiralty" give
        	// those regions statuses 2 and 1. A station name that matches no region adds nothing.
        	for(ListItemInfoForFavInfo s:listItem){
        		for(Region region:list){
    		    	if(region.getName().equals(s.stationName)){
    		    		region.setStatus(region.getStatus()+1);
    		    		break;
    		    	}
        	     }
        	}
        	
        	// postInvalidate asks the map view to redraw so it picks up the new per-station
        	// counts.
        	subwayMap.postInvalidate();
        	progressBar.setVisibility(View.GONE);
        	noRecord.setVisibility(View.GONE);
        }else{
        	adapter.clear();
        	progressBar.setVisibility(View.GONE);
        	noRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        	case R.id.backBtn:
        		this.finish();
        		break;
        		
        	case R.id.modeBtn:
        		// Flips between list (0) and map (1), then applies the new value to the views.
        		if(viewMode==0){
        			viewMode = 1;
        			setViewMode(viewMode);
        		}else {
        			viewMode = 0;
        			setViewMode(viewMode);
        		}
        		break;
    		case R.id.zoomOut:
    			this.subwayMap.zoomOut();
    			break;
    		case R.id.zoomIn:
    			this.subwayMap.zoomIn();
    			break;
        }
    }
    
    public void setViewMode(int viewMode){
    	// In map mode the nav icon switches to the list icon, so the button shows the mode it
    	// would switch to. Each switch also reports a page view under the mode's own name.
    	if(viewMode==1){
    		startPageTrack("My_Favorite_MTR");
    		modeImg.setImageResource(R.drawable.nav_list_icon);
    		listView.setVisibility(View.GONE);
    		mapView.setVisibility(View.VISIBLE);
    	}else{
    		startPageTrack("My_Favorite_List");
    		modeImg.setImageResource(R.drawable.nav_metro_icon);    	    
    		listView.setVisibility(View.VISIBLE);
    	    mapView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The row that slid most recently and its list position.
     */
    SlideView slideView;
    int slidePosition=0;
	@Override
	public void onSlide(View slideView,int position) {
				// Only the last row that slid is remembered. When a different row slides, shrink() is
				// called on the previous one.
				if(this.slideView!=null&&this.slideView!=slideView){
					this.slideView.shrink();
				}
				this.slideView = (SlideView) slideView;
				slidePosition = position;
	}
	
}

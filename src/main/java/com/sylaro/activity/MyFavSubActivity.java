/*
 * Lists the saved favorites for a single subway station. The station comes from the intent's
 * "name" extra, which also becomes the screen title. Each onResume calls start, which clears the
 * adapter and queries FinalDb for the favorites whose stationName equals that name. It then shows
 * the rows or the empty-state view. onSlide keeps at most one row slid open.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.FavoriteAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.ryg.slideview.ListViewCompat;
import com.ryg.slideview.SlideView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class MyFavSubActivity extends BaseActivity implements View.OnClickListener,SlideView.OnSlideListener {
    private LinearLayout backBtn;
    private ListViewCompat listView;
    FavoriteAdapter adapter;
    private RelativeLayout progressBar;
    private LinearLayout noRecord;
    FinalDb db;
    /**
     * Replaced in onCreate by the "name" extra. getStringExtra gives null when that extra is
     * absent, and start handles that case.
     */
    private String stationName="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        db = FinalDb.create(this);
        
        setContentView(R.layout.fav_sub_layout);
        this.stationName = this.getIntent().getStringExtra("name");
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.nav_back_icon);
        backBtn.setOnClickListener(this);

        TextView titleTxt = (TextView)this.findViewById(R.id.title_txt);
        titleTxt.setText(this.stationName);

        listView = (ListViewCompat) this.findViewById(R.id.subway_details_entity_list_xlv);
        // This activity is also the adapter's slide listener, so row slides reach onSlide.
        adapter = new FavoriteAdapter(this, new MyFavSubDeleteListener(this),this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyFavSubItemClickListener(this));

        progressBar = (RelativeLayout) this.findViewById(R.id.progress_bar_rl);
        
        noRecord = (LinearLayout) this.findViewById(R.id.no_record_tv);
    }
    
   
    
    /** 
     * 描述：获取分类名称
     * @param cateId 分类id
     * @return  分类名称
     */
    public String getCategoryName(String cateId) {
    	// Ids not listed give an empty string. A null cateId throws NullPointerException.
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
        startPageTrack("My_Favorite_MTR_List");

    	super.onResume();
        // Reloading on every resume rebuilds the list each time the screen returns to the
        // foreground.
        start();
    }
    
    public void start(){
        progressBar.setVisibility(View.VISIBLE);
        // With no station name there is nothing to query, so the empty-state view is shown and the
        // adapter keeps whatever rows it already had.
        if(stationName==null||stationName.length()==0){
        	progressBar.setVisibility(View.GONE);
        	noRecord.setVisibility(View.VISIBLE);
        	return;
        }
        // Clearing before the query keeps rows from an earlier load from staying when the new
        // query returns nothing.
        adapter.clear();
        // double quotes inside the name are escaped for the SQL literal
        String escapedName = stationName.replace("\"", "\"\"");
        // The name goes into a quoted SQL literal. For example, the name ab"c becomes the
        // condition stationName="ab""c".
        ArrayList<ListItemInfoForFavInfo> listItem = (ArrayList<ListItemInfoForFavInfo>)db.findAllByWhere(ListItemInfoForFavInfo.class,"stationName=\""+escapedName+"\"");
        if(listItem!=null&&listItem.size()>0){
        	adapter.addItems(listItem);
        	progressBar.setVisibility(View.GONE);
        	noRecord.setVisibility(View.GONE);
        }else{
        	progressBar.setVisibility(View.GONE);
        	noRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        	// The back button is the only view registered with this listener.
        	case R.id.backBtn:
        		this.finish();
        		break;
        }
    }
    
    /**
     * The row that slid most recently and its list position.
     */
    SlideView slideView;
    int slidePosition=0;
	@Override
	public void onSlide(View slideView,int position) {
				// When a different row slides open, the previous one is closed, so only one row
				// stays open.
				if(this.slideView!=null&&this.slideView!=slideView){
					this.slideView.shrink();
				}
				this.slideView = (SlideView) slideView;
				slidePosition = position;
	}
}

/*
 * Shows the stored push messages with their order reversed from the database order. onCreate runs
 * four steps in order: start opens the FinalDb store and reads the "title" and "tag" extras,
 * initViews binds the title bar, empty-state view and list, initList creates the adapter, and
 * loadMessages fills it. loadMessages needs the adapter and the empty-state view, so it must come
 * last. When the back key is pressed with tag 1 and only one tracked activity open, the home
 * screen is opened instead of simply closing.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.adapter.PushMessageAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.PushInfo;
import com.ryg.slideview.ListViewCompat;
import com.ryg.slideview.SlideView;

import java.util.ArrayList;
import java.util.Collections;

import net.tsz.afinal.FinalDb;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener,SlideView.OnSlideListener
{
    private ListViewCompat listView;
    public int index=0;
    private LinearLayout noRecord;
    PushMessageAdapter adapter;
    FinalDb db;
    private String title;
	/**
	 * Comes from the "tag" extra, and is updated by onNewIntent. A value of 1 changes back-key
	 * handling in onKeyDown.
	 */
	public int tag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_layout);
        this.start();
        this.initViews();
        this.initList();
        this.loadMessages(false);
    }
    
    /** 
     * 描述：初始化数据
     */
     private void start() {
		db = FinalDb.create(this);
		title = this.getIntentString("title");
		tag = this.getIntentInt("tag");
	}
    
    /**
     * Reads every PushInfo row and reverses the order in which findAll returned them. When
     * intialLoad is true the adapter is emptied first. onCreate passes false because the adapter
     * there is new and empty.
     */
    void loadMessages(Boolean intialLoad){
        ArrayList<PushInfo> listItem = (ArrayList<PushInfo>)db.findAll(PushInfo.class);
        Collections.reverse(listItem);
        if(intialLoad){
        	adapter.clearMessages();
        }
        adapter.addMessages(listItem);
        if(listItem!=null&&listItem.size()>0){
        	noRecord.setVisibility(View.GONE);
        }else{
        	noRecord.setVisibility(View.VISIBLE);
        }
    }
    
    private void initViews(){
    	TitleBar.bindTitleBar(this, title, this.findViewById(R.id.topView));
    	noRecord = (LinearLayout) findViewById(R.id.noRecord);
		listView = (ListViewCompat) this.findViewById(R.id.listCantainer);
    }
    
    private void initList(){
    	// The adapter gets the delete listener and this activity as its slide listener.
    	adapter = new PushMessageAdapter(this, new MyMessageDeleteListener(this),this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyMessageItemClickListener(this));
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only tag is refreshed from a new intent. The title and the message list are not reloaded
		// here.
		tag = intent.getIntExtra("tag", 0);
	}
    
    @Override
	protected void onResume() {
    	startPageTrack("My_Announcement");
		super.onResume();
	}
    
    @Override
    public void finish() {
    	System.gc();
    	super.finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
    	 // With tag 1 and exactly one entry in MainApplication.activities, going back would leave
    	 // no screen behind, so HomeActivity is started before this one finishes. The key is then
    	 // reported as consumed. Every other key, and back in any other case, gets the default
    	 // handling.
    	 if(keyCode == KeyEvent.KEYCODE_BACK && tag==1 && MainApplication.activities.size()==1){ 
    		 Intent intent = new Intent();
    		 intent.setClass(this, HomeActivity.class);
			 startActivity(intent);
			 finish();
		 }
    	 else {
			result = super.onKeyDown(keyCode, event);
		}
    	 return result;
    }
    
    SlideView slideView;
    int slidePosition=0;
	@Override
	public void onSlide(View slideView,int position) {
				// Closes the previously slid row when a different row slides, so only one row
				// stays open.
				if(this.slideView!=null&&this.slideView!=slideView){
					this.slideView.shrink();
				}
				this.slideView = (SlideView) slideView;
				slidePosition = position;
	}
}

/*
 * Shows one push message. start reads the intent's "title" string for the title bar and a PushInfo
 * from getInfo. initViews then fills the date, name and content text views from the message's
 * time, title and content fields.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.PushInfo;

public class MessageDetalsActivity extends BaseActivity
{
    private String title;
    private TextView dateView,nameView,contentView;
    private PushInfo pushInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_detalis_layout);
        // start must run before initViews, because initViews reads title and pushInfo, which start
        // sets.
        this.start();
        this.initViews();
    }

    /** 
     * 描述：初始化数据
     */
    private void start() {
    	title = this.getIntentString("title");
    	pushInfo = (PushInfo)this.getInfo(this);
	}

    /** 
     * 描述：初始化视图
     */
    private void initViews() {
        TitleBar.bindActivityTitleBar(this, title);
    	dateView = (TextView) this.findViewById(R.id.date_messageDetals_tv);
    	nameView = (TextView) this.findViewById(R.id.name_messageDetals_tv);
    	contentView = (TextView) this.findViewById(R.id.content_messageDetals_tv);
    	dateView.setText(pushInfo.time);
    	nameView.setText(pushInfo.title);
    	contentView.setText(pushInfo.content);
	}
}

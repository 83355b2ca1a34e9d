/*
 * WebView that draws its own thin progress bar over its content. The constructor adds the bar as a
 * child, the inner chrome client drives its value and visibility as pages load, and scroll
 * callbacks keep it pinned to the visible top edge.
 */
package com.sylaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sylaro.R;

public class ProgressWebView extends WebView {

	private ProgressBar progressBar;

	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		progressBar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
		// Full width and 3 px tall, with absolute x/y so onScrollChanged can reposition it.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_webview)); 
		addView(progressBar);
		// A chrome client set later by callers replaces this one, and the bar then stops updating.
		setWebChromeClient(new ProgressChromeClient());
	}
	


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		// Children scroll with the content, so the bar is moved to the scroll offset. After
		// scrolling to t=500 it sits at y=500, the top of the visible area.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public class ProgressChromeClient extends WebChromeClient{  
	    @Override  
	    public void onProgressChanged(WebView view, int newProgress) {  
	        // At 100 the bar hides; any lower value shows it again for the next load.
	        if(newProgress == 100){  
	            progressBar.setVisibility(GONE);  
	        }else{  
	            if(progressBar.getVisibility() == GONE)  
	            	progressBar.setVisibility(VISIBLE);  
	            progressBar.setProgress(newProgress);  
	        }  
	        super.onProgressChanged(view, newProgress);  
	    }  
	}


}

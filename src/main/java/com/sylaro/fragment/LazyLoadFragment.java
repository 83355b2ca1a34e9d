/*
 * Turns a pager's visibility hint into onVisible and onInvisible calls, mirrored in the visible
 * field; subclasses supply lazyLoad, which onVisible runs every time the hint becomes true, not
 * only the first time.
 */
package com.sylaro.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {  
    protected boolean  visible; 
  
    @Override  
    public void setUserVisibleHint(boolean isVisibleToUser)  
    {  
        super.setUserVisibleHint(isVisibleToUser);  
        // Below API 15 the hint is ignored, so visible stays false and lazyLoad never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {  
            if (getUserVisibleHint()) { 
            	visible = true;
                 onVisible();   
            }  
            else 
            { 
            	visible = false;
                onInvisible();  
            }  
        }  
    }  
  
    protected  void onVisible(){  
        lazyLoad();  
    }  
  
    protected abstract void lazyLoad();  
  
    protected void onInvisible() {} ; 
  
}

/*
 * Base activity for fragment screens that fixes portrait orientation and pan-on-keyboard at
 * creation, routes activity results to the nested fragment that started them, and drives a shared
 * title bar. onResume fills the bar from state set earlier, so setTitleText must run before the
 * activity resumes for a title to show. setCallback must run before the commit button that
 * showCommitButton reveals is tapped. One LoadingFragment is tracked so showLoading and
 * hideLoading pair up, and setContentView looks up the no-record fragment right after inflating
 * the layout.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.fragment.LoadingFragment;
import com.sylaro.fragment.NotRecordFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.prefs.UserInfoManager;

import java.util.List;

/**
 * 普通的带fragment列表的Activity基类
 *
 */
public class BaseFragmentActivity extends FragmentActivity{
    private AppLogger logger = AppLogger.getInstance();

    /* 没有记录的Fragment */
    protected NotRecordFragment notRecordFragment; // 没有记录时提示的Fragment
    /**
     * Holds the most recent loading dialog; showLoading replaces it and hideLoading dismisses it.
     */
    private LoadingFragment loadingFragment; // Loading框Fragment
    
    /**
     * Starts empty and is written into the title view only in onResume, so a title set after
     * resume stays unseen until the next resume.
     */
    private String title = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘弹出时平移窗口内容
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //禁用横竖屏切换
    }
    
    

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // The upper 16 bits carry the fragment's position plus one and the lower 16 bits the
        // fragment's own code; for example 0x20005 gives index 2, adjusted to position 1, with
        // code 5. Only codes with a nonzero upper half are handled here.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            List<Fragment> fragmentList = fm.getFragments();
            // A position outside the current fragment list, or no list at all, is logged and the
            // result dropped.
            if (fragmentList == null || index < 0 || index >= fragmentList.size()) {
                logger.logError("%S,%S",
                        "Activity result fragment index out of range: 0x", Integer.toHexString(requestCode));
                return;
            }

            Fragment frag = fragmentList.get(index);
            if (frag == null) {
                logger.logError("%S,%S",
                        "Activity result no fragment exists for index: 0x", Integer.toHexString(requestCode));
            } else
                dispatchActivityResult(frag, requestCode, resultCode, data);
        }
    }

    /**
     * 将结果分发给fragment及其所有子fragment
     */
    private void dispatchActivityResult(Fragment frag,
                                        int requestCode, int resultCode, Intent data) {
        // Strips the position bits so the fragment sees the code it used, then repeats for every
        // non-null child fragment, so a nested fragment also receives the result.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        FragmentManager fm = frag.getChildFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null) {
            for (Fragment frag1 : fragmentList) {
                if (frag1 != null)
                    dispatchActivityResult(frag1, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Can only be found after the layout is inflated, since the fragment is declared in it;
        // this uses the framework fragment manager, not the support one.
        notRecordFragment = (NotRecordFragment) getFragmentManager()
                .findFragmentById(R.id.not_record_fragment);
    }

    /**
     * 点击提交按钮时的回调
     */
    Callback callback;

    /**
     * activity用的回调接口
     *
     */
    public interface Callback {
        void onAction();
    }

    public void startTargetActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f; // 0.0 is completely transparent and 1.0 is the opposite
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 开始加载，显示加载框
     */
    public void showLoading() {
        logger.logDebug("showDialog");
        try {
            // Dismisses any dialog still tracked so only one loading dialog is on screen before
            // the new one is shown.
            hideLoading();
            loadingFragment = new LoadingFragment();
            loadingFragment.show(getFragmentManager(), "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 结束加载，隐藏加载框
     */
    public void hideLoading() {
        logger.logDebug("hideDialog");
        try {
            if (loadingFragment != null && !loadingFragment.isHidden()) {
                // Allowing state loss lets hiding still work after the activity has saved its
                // state; failures are printed rather than thrown.
                loadingFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View topOfflineLv = findViewById(R.id.topOfflineLv);
        if(topOfflineLv != null) {
            // The stored offline flag decides whether the offline banner shows; layouts without
            // the banner skip this block.
            if (UserInfoManager.getInstance(this).getBoolean("offLine")) {
                topOfflineLv.setVisibility(View.VISIBLE);
            } else {
                topOfflineLv.setVisibility(View.GONE);
            }
            topOfflineLv.setOnClickListener(new OpenOfflineSettingListener(this));
        }
		// Unlike the banner, the back button and title view are used without a null check, so
		// every layout using this base must contain them.
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                onBackPressed();
			}
		});
		((TextView)findViewById(R.id.title_txt)).setText(title);


    }

    public void setTitleText(String pageTitle) {
        title = pageTitle;
    }

    public void showCommitButton(String submit) {
        TextView commitButton = (TextView) findViewById(R.id.commit_tv);
        LinearLayout commitLL = (LinearLayout) findViewById(R.id.commit_ll);
        commitLL.setVisibility(View.VISIBLE);
        commitButton.setText(submit);
        commitLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if no callback was set through setCallback before the tap.
                callback.onAction();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

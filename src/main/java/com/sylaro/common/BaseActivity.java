/*
 * Base screen for the app's activities. It binds the common header (title, back icon, back button)
 * and offers helpers that start activities with extras under "info" and "title" and read them
 * back. It also hooks into Umeng analytics and SSO. Every instance shares the application's
 * LepaiSubPresenter: onResume attaches this activity's ActivityNavigator and starts the presenter,
 * and onPause stops and detaches it, so navigation goes through the resumed activity. Instances
 * are tracked in MainApplication.activities while alive.
 */
package com.sylaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.data.ActivityNavigator;
import com.sylaro.data.LepaiSubPresenter;
import com.sylaro.data.Navigator;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.share.ShareBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.Serializable;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FinalActivity implements HeaderCallback {

    /**
     * Request code of the login screen opened for a result when an action needs a login.
     */
    public static final int REQUEST_LOGIN = 1;

    public ShareFragment shareFragment;
    private TextView titleView;
    private View backIcon;
    private final String title = "";
    private LinearLayout backButton;

    /**
     * Shared presenter from the application, assigned in onCreate or setupActivity; onResume and
     * onPause use it, so one of those must have run first.
     */
    private LepaiSubPresenter presenter;
    /**
     * Navigator bound to this activity, handed to the presenter only while resumed.
     */
    private Navigator navigator2;

    /**
     * Calls FinalActivity's onCreate directly, bypassing this class's onCreate, so presenter and
     * navigator are assigned here too. The layout is inflated before start() so the header views
     * can be found; then the app name is set as the default title and the back icon is shown.
     */
    protected void setupActivity(final Bundle savedInstanceState, final int resId) {
        super.onCreate(savedInstanceState);
        setContentView(resId);
        start();
        final String title = getResources().getString(R.string.app_name);
        setTitleText(title);
        setBackVisible(true);

        presenter = MainApplication.getInstance().getControllerHub();
        navigator2 = new ActivityNavigator(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = MainApplication.getInstance().getControllerHub();
        navigator2 = new ActivityNavigator(this);
    }

    /**
     * Each header view may be missing from a given layout, so every later use checks for null.
     */
    private void start() {
        titleView = (TextView) findViewById(R.id.tv_app_title);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backButton = (LinearLayout) findViewById(R.id.btn_app_back);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    public void setTitleText(final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showViewById(final int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViewById(final int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The receiving screen reads the payload with getInfo and the title with
     * getIntentString("title"). The bundle is created just above and is never null, so the title
     * is always added.
     */
    public void launchWithInfoAndTitle(final Class<?> launcherClass, final Serializable jsonString, final Context context, final String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", jsonString);
        Intent intent = new Intent();
        intent.setClass(context, launcherClass);
        if (bundle != null) {
            intent.putExtras(bundle);
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    /**
     * 默认是true，如果业务不需要顶部返回按钮
     */
    public void setBackVisible(final boolean isVisible) {
        if (isVisible) {
            if (backIcon != null) {
                backIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the header does not shift.
            if (backIcon != null) {
                backIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up an Umeng SSO handler for this request code; a result with no matching handler
        // only reaches super.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void launchActivity(final Class<?> launcherClass, final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, launcherClass);
        context.startActivity(intent);
    }

    public void launchWithBundle(final Class<?> launcherClass, final Bundle bundle, final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, launcherClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void launchWithInfo(final Class<?> launcherClass, final Serializable jsonString, final Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", jsonString);
        Intent intent = new Intent();
        intent.setClass(context, launcherClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Reads the "info" extra written by launchWithInfo or launchWithInfoAndTitle. The context must
     * be an Activity or the cast throws; the result is null when the extra is absent.
     */
    public Serializable getInfo(final Context context) {
        final Activity activity = (Activity) context;
        final Intent intent = activity.getIntent();
        Serializable myInfo = null;
        if (intent != null) {
            myInfo = intent.getSerializableExtra("info");
        }
        return myInfo;
    }

    public void launchWithTitle(final Class<?> launcherClass, final String title, final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, launcherClass);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same Activity requirement as getInfo; null when the intent is missing or carries no extras.
     */
    public Bundle getExtrasBundle(final Context context) {
        final Activity activity = (Activity) context;
        final Intent intent = activity.getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        return bundle;
    }

    public void launchClass(final Class<?> launcherClass) {
        Intent intent = new Intent(this, launcherClass);
        startActivity(intent);
    }
    
    public void handleIntent(final Intent intent) {
        startActivity(intent);
    }

    public void showToast(final String msg) {
        ToastUtil.showToast(this, msg);
    }


    /**
     * Finishes the activity, which also removes it from MainApplication.activities.
     */
    public void getViews() {
        finish();
    }

    public Context refreshViews() {
        return this;
    }

    public void logDebug(final String msg) {
        Log.i("debug", getClass().getName() + ":" + msg);
    }

    /**
     * The cast to V is unchecked, so a mismatched extra type only fails where the caller assigns
     * the result.
     */
    protected <V extends Serializable> V getIntentSerializable(final String name) {
        Intent i = getIntent();
        return i != null ? (V) getIntent().getSerializableExtra(name) : null;
    }

    /**
     * 获取要跳转过来的Int值
     */
    protected int getIntentInt(final String name) {
        // A missing extra yields -1, indistinguishable from a real -1.
        return getIntent().getIntExtra(name, -1);
    }

    protected String getIntentString(final String name) {
        return getIntent().getStringExtra(name);
    }

    protected String[] getIntentStringArray(final String name) {
        return getIntent().getStringArrayExtra(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Added once, on the first resume; finish() and onDestroy remove it.
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }

        // The offline banner exists only in some layouts. When present, its visibility is re-read
        // from the offLine preference on each resume, and it gets an OfflineSettingClickListener.
        View topOfflineLv = findViewById(R.id.topOfflineLv);
        if (topOfflineLv != null) {
            // 显示系统离线模式
            boolean isOffline = UserInfoManager.getInstance(this).getBoolean("offLine");
            if (isOffline) {
                topOfflineLv.setVisibility(View.VISIBLE);
            } else {
                topOfflineLv.setVisibility(View.GONE);
            }
            topOfflineLv.setOnClickListener(new OfflineSettingClickListener(this));
        }

        {
            // The navigator is attached before start so anything the presenter does while starting
            // can already navigate; start() does nothing if the presenter is already running.
            presenter.attachNavigator(navigator2);

            presenter.start();

        }
    }

    @Override
    protected void onPause() {
        {
            // Reverse of onResume: stop first, then clear the navigator, so navigation requests
            // made after pausing find no navigator.
            presenter.stop();

            presenter.detachNavigator(navigator2);
        }

        super.onPause();
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }

    /**
     * 业务页面名称，自定义
     */
    public void startPageTrack(final String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called both here and from finish(); Collection.remove leaves the collection unchanged
        // when the element is absent.
        MainApplication.activities.remove(this);
    }

    @Override
    public void finish() {
        super.finish();
        MainApplication.activities.remove(this);
    }

    @Override
    public void onBack(final View view) {
        finish();
    }

    @Override
    public void refresh() {
        // 点击生成分享工具栏
        new ShareFragment().show(getFragmentManager(), "");
    }

    /**
     * Returns null here, so callers must handle a missing share builder.
     */
    public ShareBuilder getDefaultHelper() {
        return null;
    }

    @Override
    public void setHeaderTitle(CharSequence msg) {
        // Like setTitleText, skipped when the header title view was not found.
        if (titleView != null) {
            titleView.setText(msg);
        }
    }
}

/*
 * Shows a bottom-anchored dialog listing five share targets. Tapping a row maps its position to a
 * platform, passes it to the supplied builder's share, then dismisses. Tapping the cancel button
 * or the root layout also dismisses. The adapter and the click switch both depend on the order of
 * the title array.
 */
package com.sylaro.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享对话框
 * */
public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
  private ListView listView;

  private ShareBuilder shareBuilder;

  private RelativeLayout rootLayout;
  private Button cancelButton;
  private Context context;

  /**
   * Index order must match the cases in onItemClick; for example, index 2 is shown third and
   * shares to SINA.
   */
  private static final String[] shareTitles = new String[]{"微信", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};

  /**
   * The builder must already hold its content, since a row tap calls share at once.
   */
  public ShareDialog(Context context, ShareBuilder builder) {
    super(context, R.style.OpennesDialog);

    shareBuilder = builder;
    this.context = context;
    initViews();
    bindListeners();
  }

  private void initViews() {
    setContentView(R.layout.share_dialog_layout);
    setCanceledOnTouchOutside(true);
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Full width plus bottom gravity makes the dialog span the screen's bottom edge.
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    dialogWindow.setGravity(Gravity.BOTTOM);
    dialogWindow.setWindowAnimations(R.style.AnimViewShow);

    dialogWindow.setAttributes(lp);

    listView = (ListView) findViewById(R.id.lv_share_dialog);
    ShareItemAdapter adapter = new ShareItemAdapter();
    listView.setAdapter(adapter);

    cancelButton = (Button) findViewById(R.id.bt_share_dialog_cancle);
    rootLayout = (RelativeLayout) findViewById(R.id.tv_dialog_onView);
  }


  /**
   * set listeners
   */
  private void bindListeners() {
    cancelButton.setOnClickListener(this);
    listView.setOnItemClickListener(this);
    // Clicks on the root layout cancel the dialog, like touches outside the window.
    rootLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.tv_dialog_onView:
        this.cancel();
        break;
      case R.id.bt_share_dialog_cancle:
        this.cancel();
        break;
      default:
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Header views occupy the first positions, so subtracting their count yields the title index;
    // with one header, position 1 becomes index 0 and shares to WEIXIN.
    int realIndex = position - listView.getHeaderViewsCount();
    switch (realIndex) {
      case 0: // wx fri
        shareBuilder.share(context, SHARE_MEDIA.WEIXIN);
        break;
      case 1: // wx circle
        shareBuilder.share(context, SHARE_MEDIA.WEIXIN_CIRCLE);
        break;
      case 2: // sina weibo
        shareBuilder.share(context, SHARE_MEDIA.SINA);
        break;
      case 3: // qq fri
        shareBuilder.share(context, SHARE_MEDIA.QQ);
        break;
      case 4: // qq zone
        shareBuilder.share(context, SHARE_MEDIA.QZONE);
        break;
      default:
    }
    // The dialog closes after any row tap, even one that falls into the default case and shares
    // nothing.
    this.cancel();
  }

  private class ShareItemAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return shareTitles.length;
    }

    @Override
    public Object getItem(int i) {
      return i;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      if (view == null) {
        // Inflates only when no recycled row is passed in; otherwise the old row's text is
        // overwritten.
        view = View.inflate(getContext(), R.layout.share_dialog_list_item, null);
      }
      TextView shareTitle = (TextView) view.findViewById(R.id.tv_share_dialog_item);

      shareTitle.setText(shareTitles[i]);
      return view;
    }
  }

}

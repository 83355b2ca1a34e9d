/*
 * A dialog anchored to the bottom of the screen that offers to take a photo or pick one from the
 * gallery for the given avatar view. The constructor sets up the full-width window and makes this
 * dialog the click handler for all four views, and onClick dispatches on the tapped view's id to
 * AvatarPicker or to cancel. The item list only decides whether show does anything.
 */
package com.sylaro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.util.AvatarPicker;
import com.sylaro.widget.FilletImageView;

import java.util.List;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener
{

    /**
     * 当前应用上下文
     */
    private Context context;


    /**
     * 组件:取消选择
     */
    private RelativeLayout rootLayout;

    /**
     * 内容控件布局
     */
    private LinearLayout contentLayout;


    /**
     * 对话框子项集合
     */
    private List<String> items;

    /**
     * 拍照
     */
    private TextView takePhotoTv;

    /**
     * 相册
     */
    private TextView albumTv;

    private FilletImageView avatarView;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param _items  对话框子项集合
     */
    public PhotoSelectDialog(Context context, FilletImageView avatar, List<String> _items)
    {
        super(context, R.style.OpennesDialog);
        this.context = context;
        this.items = _items;
        this.avatarView = avatar;

        initWindow();
        bindListeners();
    }


    /**
     * 显示对话框
     */
    @Override public void show()
    {
        // With a null or empty list the dialog is never shown, so callers must pass at least one
        // item.
        if (items == null || items.isEmpty())
        {
            return;
        } else
        {
            super.show();
        }
    }

    /**
     * 初始化窗口
     */
    private void initWindow()
    {
        setContentView(R.layout.custom_select_dialog_layout);

        this.setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is changed on the attributes object, which takes effect only once it is
        // written back by setAttributes below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


        //设置窗口出现位置为屏幕底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewShow);
        window.setAttributes(lp);

        //初始化组件
        rootLayout = (RelativeLayout) findViewById(R.id.head_photo_select_rv);
        contentLayout = (LinearLayout) findViewById(R.id.head_photo_select_ll);

        takePhotoTv = (TextView) findViewById(R.id.play_photo_tv);
        albumTv = (TextView) findViewById(R.id.album_tv);

    }


    /**
     * 绑定事件监听
     */
    private void bindListeners()
    {
        rootLayout.setOnClickListener(this);
        // Registering the content area makes it take its own taps, and its case in onClick does
        // nothing, so tapping inside the panel leaves the dialog open.
        contentLayout.setOnClickListener(this);

        takePhotoTv.setOnClickListener(this);
        albumTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        int resId = v.getId();

        switch (resId)
        {

            case R.id.head_photo_select_rv:     //返回
                // A tap on the background area closes the dialog and fires any cancel listener.
                this.cancel();
                break;

            case R.id.play_photo_tv:     //拍照
                AvatarPicker.openCamera(context,avatarView);
                // hide only makes the window invisible; unlike cancel it neither dismisses the
                // dialog nor fires a cancel listener.
                this.hide();
                break;

            case R.id.album_tv:
                AvatarPicker.openGallery(context,avatarView);
                this.hide();
                break;


            case R.id.head_photo_select_ll:
                break;

            // Each of the four registered views has its own case, so this branch only covers any
            // other view routed here.
            default:    //其他情况取消对话框
                this.cancel();
                break;
        }
    }



    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
    }


}

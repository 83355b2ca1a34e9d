/*
 * A cancelable dialog built from a fixed layout with a message and two tappable areas, whose texts
 * can be replaced through the setters. Taps on the confirm and cancel areas go through
 * ConfirmClickListener and CancelClickListener, which read this dialog's package-visible listener
 * fields and call onConfirm or onCancel. Neither tap closes the dialog; the ActionListener decides
 * what happens.
 */
package com.sylaro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;

/**
 * 删除地址提示框 可自定义确认按钮和取消按钮的点击事件
 *
 */
public class DeleteAddressDialog extends Dialog
{
    /**
     * 确认文本内容
     */
    private String confirmText;

    /**
     * 取消文本内容
     */
    private String cancelText;

    /**
     * 显示内容字段
     */
    private String contentText;

    /**
     * 确认取消按钮布局
     */
    private LinearLayout confirmLayout, cancelLayout;

    /**
     * 确认按钮的监听
     */
    ActionListener confirmListener;

    /**
     * 取消按钮的监听
     */
    ActionListener cancelListener;

    /**
     * 确认按钮,取消按钮,显示文本
     */
    private TextView confirmTv, cancelTv, contentTv;

    /**
     * 构造方法,初始化布局及资源
     *
     * @param context 上下文
     */
    public DeleteAddressDialog(Context context)
    {
        // Views must be found before listeners are attached, so initViews runs before
        // bindListeners; both finish inside the constructor, so the setters work at any time after
        // construction.
        super(context, R.style.BaseDialog);
        initViews();
        bindListeners();
    }

    /**
     * 初始化布局页面及控件等资源
     */
    private void initViews()
    {
        //设置可以取消
        setCancelable(true);

        //加载布局
        setContentView(R.layout.dlg_delete_address);

        //得到资源ID
        confirmLayout = (LinearLayout) findViewById(R.id.ll_btn_confirm_address);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_btn_cancle_address);

        confirmTv = (TextView) findViewById(R.id.btn_confirm_tv);
        cancelTv = (TextView) findViewById(R.id.btn_cancle_tv);
        contentTv = (TextView) findViewById(R.id.tv_show_text);
    }

    /**
     * 绑定监听
     */
    private void bindListeners()
    {
        //绑定点击事件
        confirmLayout.setOnClickListener(new ConfirmClickListener(this));
        cancelLayout.setOnClickListener(new CancelClickListener(this));
    }

    public String getConfirmText()
    {
        return confirmText;
    }

    /**
     * 设置确认文本
     *
     * @param confirmText
     */
    public void setConfirmText(String confirmText)
    {
        // Each setter stores the text for its getter and pushes it to the view at once; a getter
        // returns null until its setter has run.
        this.confirmText = confirmText;
        confirmTv.setText(this.confirmText);
    }

    public String getCancelText()
    {
        return cancelText;
    }

    /**
     * 设置取消文本
     *
     * @param cancelText
     */
    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
        cancelTv.setText(this.cancelText);
    }

    public String getContentText()
    {
        return contentText;
    }

    /**
     * 设置显示文本
     *
     * @param contentText
     */
    public void setContentText(String contentText)
    {
        this.contentText = contentText;
        contentTv.setText(this.contentText);
    }

    /**
     * 设置能否使用退回键取消，默认可以
     *
     * @param cancelEnabled true可以使用返回键取消，false则不能
     */
    public void setCancelEnabled(boolean cancelEnabled)
    {
        // Passes straight to Dialog.setCancelable, overriding the true set in initViews.
        this.setCancelable(cancelEnabled);
    }

    /**
     * 设置监听
     */
    public void setDialogListener(ActionListener listener)
    {
        // One object receives both callbacks; passing null clears both, after which taps on either
        // area do nothing.
        this.confirmListener = listener;
        this.cancelListener = listener;
    }

    /**
     * 显示对话框
     */
    @Override
    public void show()
    {
        super.show();
    }

    /**
     * 删除地址，取消编辑 操作监听
     */
    public interface ActionListener
    {
        /**
         * Called on a tap on the confirm area; the dialog stays open unless the implementation
         * dismisses it.
         */
        public void onConfirm();

        public void onCancel();
    }
}

/*
 * Asks whether to download an update, showing the given message with OK and cancel buttons. A tap
 * on either button records the choice in the confirmed flag and dismisses, and the overridden
 * dismiss reports it to the DownloadDialogListener: onDownloadStart after OK, onDismiss otherwise.
 */
package com.sylaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DownloadDialogListener;
import com.sylaro.util.AppLogger;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener
{
    AppLogger log = AppLogger.getLogger(UpdateConfirmDialog.class);

    String title = "";
    String message = null;
    String okText = "";
    String cancelText = "";

    Context context;
    TextView messageTv;
    TextView okButton;
    TextView cancelButton;

    /**
     * It starts false, so any close that is not an OK tap, such as the back key, counts as a
     * refusal.
     */
    public boolean confirmed = false;

    public boolean[] checkedStates;

    DownloadDialogListener callback;

    public UpdateConfirmDialog(Context context,String message,DownloadDialogListener callBack)
    {
        super(context,R.style.BlankDialog);
        this.context = context;
        this.callback = callBack;
        this.message = message;

        // The layout is inflated with a null parent, so the inflater applies no layout params from
        // its root element.
        View v = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
        setContentView(v);

        // get resource
        messageTv = (TextView) v.findViewById(R.id.text);

        okButton = (TextView) v.findViewById(R.id.button_ok);

        cancelButton = (TextView) v.findViewById(R.id.button_cancel);

        //设置文本
        messageTv.setText(message);
        log.info(message);

        //绑定事件
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title)
    {
        this.title = title;
    }

    /**
     * 设置确认文本
     * @param okText
     */
    public void setOkText(String okText)
    {
        this.okText = okText;
        // The text is stored and shown on the button at once.
        this.okButton.setText(okText);
    }

    /**
     * 设置取消文本
     *
     * @param cancelText
     */
    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
        this.cancelButton.setText(cancelText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {
        final int viewId = v.getId();

        if (R.id.button_ok == viewId)
        {
            confirmed = true;
            dismiss();
        } else if (R.id.button_cancel == viewId)
        {
            confirmed = false;
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        // Every close, including one through cancel, passes through this override, so the callback
        // is told of each one before the window goes away.
        if(callback != null)
        {
            if(confirmed)
            {
                callback.onDownloadStart();
            }else
            {
                callback.onDismiss();
            }
        }



        super.dismiss();
    }
}

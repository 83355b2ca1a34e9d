/*
 * Shows progress while an update APK is fetched and then opens the system installer on it. The
 * constructor opens a DbManager and wires the buttons, onCreate posts a delayed message that
 * UpdateHandler turns into startDownload, and startDownload either installs a file already on disk
 * or starts a FinalHttp download whose DownloadCallback moves the progress bar and finishes the
 * job. The isdownloadSuccess preference links the two: it is cleared before each download and set
 * by the callback only after a verified success.
 */
package com.sylaro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.data2.DbManager;
import com.sylaro.prefs.UserInfoManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class UpdateDownloadDialog extends Dialog implements View.OnClickListener
{

        /**
         * Computed once when the class loads, from the external storage root.
         */
        public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator+"DDHK";

    public String title = "";
    public String summary = "";
    public String downloadUrl = "";
    public String versionName = "";
    public DecimalFormat sizeFormat = new DecimalFormat("#.##");
    public int progressPercent = 0;
    public int lastPercent = 0;

    public Context context;

    public TextView titleTv;

    public TextView okTv;

    public TextView cancelTv;

    public ProgressBar progressBar;

    public Handler handler;

    public HttpHandler downloadTask;

    public DbManager dataManager;

    public UpdateDownloadDialog(Context context, String versionName, String downloadUrl)
    {
        super(context, R.style.BlankDialog);


        // The database stays open for the dialog's life and is closed in dismiss.
        dataManager = new DbManager(context);
        dataManager.open();

        this.context = context;
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
        setContentView(R.layout.update_download_dialog);

        // get resource
        titleTv = (TextView) findViewById(R.id.title);

        okTv = (TextView) findViewById(R.id.button_ok);

        cancelTv = (TextView) findViewById(R.id.button_cancel);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // The handler is bound to the looper of the thread running this constructor.
        handler = new UpdateHandler(this);
    }


    public void setTitleText(String title)
    {
        this.title = title;
        this.titleTv.setText(title);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // startDownload runs about 20 ms after the dialog is first created, through UpdateHandler,
        // rather than inside onCreate.
        handler.sendEmptyMessageDelayed(-1000, 20);

    }

    public void startDownload()
    {
        FinalHttp f = new FinalHttp();

        // One file per version; e.g. versionName "2.1" saves to DOWNLOAD_DIR/ddhk_2.1.apk, so a
        // second attempt at the same version finds the same file.
        String saveFilePath = DOWNLOAD_DIR + File.separator + "ddhk_"+this.versionName+".apk";

        File downloadDirFile = new File(DOWNLOAD_DIR);
        if(!downloadDirFile.exists())
        {
            // mkdir creates only the last directory level, under the external storage root.
            downloadDirFile.mkdir();
        }

        File file = new File(saveFilePath);

        // A file on disk is reused only if it exists, the last download was marked successful and
        // it passes the signature check; otherwise it is fetched again.
        if(file.exists() && UserInfoManager.getInstance(context).getBoolean("isdownloadSuccess") && hasSameSignature(file)){
            dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
            UserInfoManager.getInstance(context).putBoolean("isNewest", true);

        }else {
            // The flag is cleared first, so a download that fails or stops part way leaves the
            // file marked unusable for the reuse check above.
            UserInfoManager.getInstance(context).putBoolean("isdownloadSuccess", false);
            downloadTask = f.download(this.downloadUrl, saveFilePath, new com.sylaro.view.DownloadCallback(this));

        }
    }

    private boolean hasSameSignature(File apk)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A missing archive, missing signatures or a different package name each reject the file.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures pairwise in order, so both arrays must match
            // in length and content.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void onClick(View v)
    {
        final int viewId = v.getId();

        if (R.id.button_cancel == viewId)
        {
            // Cancel stops the running transfer before closing.
            downloadTask.stop();
            dismiss();
        } else if (R.id.button_ok == viewId)
        {
            // OK only closes the dialog; the download keeps going and its callback can still
            // install the file.
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // The database is closed after the window goes, on every close path: the buttons, the
        // download callback and a back-key cancel.
        dataManager.close();
    }
}

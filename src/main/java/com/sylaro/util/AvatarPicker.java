/*
 * Lets the user take or pick a photo, crops it to a square and uploads it as the avatar.
 * openCamera or openGallery starts a system activity for a result, and the host Activity must pass
 * each result on to onActivityResult. A capture or pick result goes on to startCrop; when the crop
 * returns, its bitmap is saved as a JPEG in the image cache directory and that file is uploaded.
 * The static photoFile and avatarBitmap carry state between these separate calls.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.sylaro.common.FileCache;
import com.sylaro.common.MainApplication;
import com.sylaro.legacy.LegacyApiRequest;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.FilletImageView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class AvatarPicker {

    /**
     * Set by openCamera and read in onActivityResult to locate the captured image; while it is
     * null a capture result is ignored.
     */
    private static File photoFile = null;// 拍照图片的保存文件
    /**
     * Holds the last cropped bitmap so it can be recycled before the next crop result replaces it.
     */
    private static Bitmap avatarBitmap = null;

    /**
     * The camera writes to this name, and the cropped JPEG is later saved to the same path,
     * overwriting the capture.
     */
    private static final String PHOTO_FILE_NAME = "head_photo.jpeg";// 照相机拍照得到的图片

    /**
     * Request codes that onActivityResult matches; the host must forward them unchanged.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_CROP = 3;
    
    static AppLogger logger = AppLogger.getLogger(AvatarPicker.class);

    /**
     * Returns true once the capture intent has been started; any exception, including a
     * ClassCastException when ctx is not an Activity, is printed and false is returned.
     */
    public static boolean openCamera(Context ctx,
            FilletImageView avatarContentIv) {

        boolean ok = false;

        try {
            File imageCacheDir = FileCache.getImageCacheDir(ctx);
            String imageCachePath = imageCacheDir.getAbsolutePath();
            photoFile = new File(imageCachePath, PHOTO_FILE_NAME);

            // 调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to photoFile, which is why the
            // capture branch of onActivityResult reads photoFile rather than the result Intent.
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));

            ((Activity) ctx).startActivityForResult(intent, REQUEST_CAPTURE);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
        
    }

    /**
     * Only ActivityNotFoundException is caught here: a toast is shown and false returned, while a
     * non-Activity ctx still throws from the cast.
     */
    public static boolean openGallery(Context ctx,
            FilletImageView avatarContentIv) {

        boolean ok = false;

        try {
            // 调用系统相册
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            ((Activity) ctx).startActivityForResult(intent, REQUEST_PICK);
            ok = true;

        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(ctx, "无法打开图库");
        }
        return ok;

    }

    /**
     * Each branch checks its own request code, and any other code has no effect; for a pick or
     * crop result a null Intent is skipped.
     */
    public static void onActivityResult(final Context ctx, int requestCode,
            Intent data) {
        // 拍照返回时
        if (requestCode == REQUEST_CAPTURE && photoFile != null) {
            startCrop(ctx, Uri.fromFile(photoFile));
        }

        // 从图库选择返回时
        if (requestCode == REQUEST_PICK && data != null) {
            startCrop(ctx, data.getData());
        }

        // 裁剪完成后
        if (requestCode == REQUEST_CROP && data != null) {
            // The previous bitmap's pixel memory is released before the new crop result is stored.
            if (avatarBitmap != null) {
                avatarBitmap.recycle();
                avatarBitmap = null;
            }

            // Because startCrop sets return-data, the cropped image arrives as the "data" extra
            // bitmap rather than as a file.
            avatarBitmap = data.getExtras().getParcelable("data");
            
            String avatarSavePath = FileCache.getImageCacheDir(ctx).getAbsolutePath() + File.separator + PHOTO_FILE_NAME;
            // If saving fails, saveBitmapAsJpeg returns null, but the path is still passed on to
            // the upload.
            ImageUtils.saveBitmapAsJpeg(avatarBitmap, avatarSavePath);
            
            uploadAvatarToServer(ctx, avatarSavePath);
        }
    }

    /**
     * Uses the crop action; aspectX and aspectY of 3 and 3 give a square crop box, outputX and
     * outputY request 300 by 300 pixels, and return-data asks for the bitmap in the result Intent.
     */
    public static void startCrop(Context ctx, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        ((Activity) ctx).startActivityForResult(intent, REQUEST_CROP);
    }
    
    /**
     * Posts through afinal FinalHttp: version, apiVersion, platform, user id, a token built by
     * MainApplication.encrypt and, if the file exists, the file as pfile; AvatarResponseHandler
     * handles the reply. A FileNotFoundException from params.put is printed and the post is
     * skipped.
     */
    private static void submitAvatar(Context ctx, String filepath) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();

        try {
            params.put("version", "" + MainApplication.versionCode);
            params.put("apiVersion", "2.0");
            params.put("platform", "0");
            params.put("userId", MainApplication.userId);
            params.put("token", MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username));
            
            File avatarFile = new File(filepath);
            if (avatarFile.exists()) {
                params.put("pfile", avatarFile);
            }
            
            fh.post("http://www.app-server.example/ddhk/user//sup?", params, new AvatarResponseHandler(ctx));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
    }
    

    /**
     * Sends platform, version, apiVersion, the access token and the JPEG file as the pfile part in
     * a multipart form, with the same values also in the query string, and queues it on
     * LegacyApiRequest for AvatarUploadListener to handle.
     */
    private static void uploadAvatarToServer(Context context, String filepath) {
        LegacyApiRequest request = new LegacyApiRequest();
        File avatarFile = new File(filepath);

        String url = "http://www.app-server.example:8080/server/api/user/custom/uploadHeadPic?platform=0&version=253&access_token="
                + MainApplication.accessToken + "&apiVersion=2.0";
        request.setUrl(url);

        // The multipart boundary is a fixed string passed in, not one the builder generates.
        MultipartBuilder entityBuilder = new MultipartBuilder(
                "0xKhTmLbOuNdArY");
        entityBuilder.type(MediaType
                .parse("multipart/form-data"));
        
        entityBuilder.addFormDataPart((new StringBuilder()).append("platform").toString(), "0");
        entityBuilder.addFormDataPart((new StringBuilder()).append("version").toString(), "253");
        entityBuilder.addFormDataPart((new StringBuilder()).append("apiVersion").toString(), "2.0");
        entityBuilder.addFormDataPart((new StringBuilder()).append("access_token").toString(), MainApplication.accessToken);
        entityBuilder.addFormDataPart((new StringBuilder()).append("pfile").toString(), "123.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), avatarFile));
        request.enqueueRequest(new AvatarUploadListener(context), entityBuilder.build(), 0);
    }

}

/*
 * Fills the comment section of the exhibition detail screen from a JSON reply. The body gives a
 * score, a total count and an array of items, and each item becomes a PingjiaItemInfo. Only the
 * first item is shown in the preview row, while both counters use the reply's total. An empty
 * array switches to the no-comments view. Any JSON error stops the update at the point it was
 * reached.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.entity.PingjiaItemInfo;
import com.sylaro.widget.FilletImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback for loaded commentary data
 */
class ExhibitionCommentsCallback extends AjaxCallBack<Object> {
    final DetailExhibitionActivity activity;

    ExhibitionCommentsCallback(DetailExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String result = (String) t;
        try {
            Log.v("DDHK", "result = " + result);
            JSONObject jsonResult = new JSONObject(
                    result);
            float score = 0;
            int total = 0;
            // score and total stay 0 when their keys are absent, and the top rating bar changes
            // only when score is present.
            if (jsonResult.has("score")) {
                score = (float) jsonResult
                        .getDouble("score");
                activity.scoreRatingBar
                        .setRating(score);
            }
            if (jsonResult.has("total")) {
                total = jsonResult.getInt("total");
            }
            // The array is read under the key resutList as it stands. When that key is absent,
            // none of the comment views change.
            if (jsonResult.has("resutList")) {
                JSONArray commentArr = jsonResult
                        .getJSONArray("resutList");
                if (commentArr != null
                        && commentArr.length() > 0) {
                    ArrayList<PingjiaItemInfo> pingjia_infos =
                            new ArrayList<PingjiaItemInfo>();
                    for (int k = 0; k < commentArr
                            .length(); k++) {
                        JSONObject commentItem =
                                commentArr.getJSONObject(k);
                        PingjiaItemInfo pingjiaIf =
                                new PingjiaItemInfo();
                        // The avatar address is the server's public path with the item's relative
                        // userPic value appended.
                        pingjiaIf.icon_uri =
                                "http://www.app-server.example:8080/server/public"
                                        + commentItem
                                                .getString("userPic");
                        // userName, comment and created are required. If one is missing, getString
                        // throws and the outer catch ends the whole update.
                        pingjiaIf.name =
                                commentItem.getString("userName");
                        pingjiaIf.pingjia = commentItem
                                .getString("comment");
                        // The per-item score is optional. A missing key or a value that is not a
                        // float is swallowed, and the item keeps the score it had when it was
                        // constructed.
                        try {
                            String sc = commentItem
                                    .getString("score");
                            float fscore = Float
                                    .parseFloat(sc);
                            pingjiaIf.score = fscore;

                        } catch (Exception e) {
                        }

                        pingjiaIf.created = commentItem
                                .getString("created");
                        pingjia_infos.add(pingjiaIf);
                    }
                    // Only item 0 is bound. The text and rating views are looked up inside
                    // pingjiaLv, but the avatar view is looked up on the activity.
                    if (pingjia_infos.size() > 0) {
                        TextView nameTv = (TextView) activity.pingjiaLv
                                .findViewById(R.id.pingjiaNameTv);
                        RatingBar pingjia_score_rb = (RatingBar) activity.pingjiaLv
                                .findViewById(R.id.pingjiaRb);
                        TextView pingjiaTv = (TextView) activity.pingjiaLv
                                .findViewById(R.id.pingjiaTv);
                        TextView pingjiaTimeTv = (TextView) activity.pingjiaLv
                                .findViewById(R.id.pingjiaTimeTv);

                        ImageLoader.getInstance().displayImage(
                                pingjia_infos.get(0).icon_uri,
                                (FilletImageView) activity
                                        .findViewById(R.id.touxiangImg),
                                ImageOptionsFactory
                                        .defaultUserHeadOptions());
                        // A blank or whitespace-only name shows a fixed anonymous label in place
                        // of the name.
                        if (pingjia_infos.get(0).name
                                .trim().length() == 0) {
                            nameTv.setText("匿名");
                        } else {
                            nameTv.setText(pingjia_infos
                                    .get(0).name);
                        }
                        pingjia_score_rb
                                .setRating(pingjia_infos
                                        .get(0).score);
                        pingjiaTv
                                .setText(pingjia_infos
                                        .get(0).pingjia);
                        pingjiaTimeTv
                                .setText(pingjia_infos
                                        .get(0).created);
                        // Both counters use total from the reply, not the list size. Example:
                        // total 12 with 5 items gives 评论(12) and 12条评论.
                        activity.pingjiaCountTv
                                .setText("评论("
                                        + total + ")");
                        activity.toppingCountTv
                                .setText(total
                                        + "条评论");
                        activity.noPingjiaView
                                .setVisibility(View.GONE);
                        activity.pingjiaLv
                                .setVisibility(View.VISIBLE);
                    } else {
                        activity.pingjiaCountTv
                                .setText("评论(0)");
                        activity.toppingCountTv
                                .setText("0"
                                        + "条评论");
                        activity.noPingjiaView
                                .setVisibility(View.VISIBLE);
                        activity.pingjiaLv
                                .setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty array shows the no-comments view with both counters set to
                    // zero.
                    activity.pingjiaCountTv
                            .setText("评论(0)");
                    activity.toppingCountTv
                            .setText("0" + "条评论");
                    activity.noPingjiaView
                            .setVisibility(View.VISIBLE);
                    activity.pingjiaLv
                            .setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            // A parse error is only printed. Views already updated stay as they are, for example a
            // rating bar set before the array failed.
            e.printStackTrace();
        }
    }
}

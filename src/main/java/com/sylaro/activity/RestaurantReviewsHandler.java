/*
 * Parses the review summary reply for the restaurant detail screen and fills the activity's review
 * widgets: the overall rating bar, reviewCountText, topReviewCountText, and a preview of the first
 * review inside reviewLayout. When the review array is empty, noReviewView is shown in place of
 * reviewLayout. Parsing and all widget updates share one try block, so a JSON error partway
 * through stops the remaining updates and keeps the earlier ones. This handler does not touch any
 * progress indicator.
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

class RestaurantReviewsHandler extends AjaxCallBack<Object> {
	final DetailRestaurantActivity restaurantActivity;

	RestaurantReviewsHandler(DetailRestaurantActivity detailrestaurantactivity) {
		super();
		restaurantActivity = detailrestaurantactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		String result = (String) obj;
		try {
			Log.v("APPLOG", "result = " + result);
			JSONObject jSONObject = new JSONObject(result);
			// Without a score key, the rating bar keeps its previous value.
			if (jSONObject.has("score")) {
				float score = (float) jSONObject.getDouble("score");
				restaurantActivity.ratingBar.setRating(score);
			}
			// Both count labels use this server-reported total, not the array length. Two items
			// with total 15 show 15, and a reply lacking total shows 0 even when reviews exist.
			int total = 0;
			if (jSONObject.has("total")) {
				total = jSONObject.getInt("total");
			}
			// If this key is absent, the labels and the visibility of reviewLayout and
			// noReviewView all stay as they were.
			if (jSONObject.has("resutList")) {
				JSONArray jSONArray = jSONObject.getJSONArray("resutList");
				// An empty array sets both labels to zero and shows the no-review placeholder
				// instead of the preview.
				if (null == jSONArray || jSONArray.length() <= 0) {
					restaurantActivity.reviewCountText.setText("评论(0)");
					restaurantActivity.topReviewCountText.setText("0条评论");
					restaurantActivity.noReviewView.setVisibility(View.VISIBLE);
					restaurantActivity.reviewLayout.setVisibility(View.GONE);
				} else {
					ArrayList<PingjiaItemInfo> pingjiaItems = new ArrayList<PingjiaItemInfo>();
					// Each entry must carry userPic, userName, comment and created. getString
					// throws if any is missing, which ends the loop and skips every later widget
					// update through the outer catch.
					for (int i = 0; i < jSONArray.length(); i++) {
						JSONObject reviewJson = jSONArray.getJSONObject(i);
						PingjiaItemInfo pingjiaItemInfo = new PingjiaItemInfo();
						// The avatar address is the fixed server prefix followed by the relative
						// userPic path taken from the reply.
						pingjiaItemInfo.icon_uri = "http://www.app-server.example:8080/server/public"
								+ reviewJson.getString("userPic");
						pingjiaItemInfo.name = reviewJson
								.getString("userName");
						pingjiaItemInfo.pingjia = reviewJson
								.getString("comment");
						// A missing or non-numeric score is swallowed here alone. The item is
						// still added, keeping whatever score the new object already holds.
						try {
							pingjiaItemInfo.score = Float
									.parseFloat(reviewJson
											.getString("score"));
						} catch (Exception e) {
						}

						pingjiaItemInfo.created = reviewJson
								.getString("created");
						pingjiaItems.add(pingjiaItemInfo);
					}
					// Only the first parsed review is displayed; the remaining entries are parsed
					// but not shown.
					if (pingjiaItems.size() > 0) {
						TextView pingjiaNameText = (TextView) restaurantActivity.reviewLayout
								.findViewById(R.id.pingjiaNameTv);
						RatingBar pingjiaRb = (RatingBar) restaurantActivity.reviewLayout
								.findViewById(R.id.pingjiaRb);
						TextView pingjiaContText = (TextView) restaurantActivity.reviewLayout
								.findViewById(R.id.pingjiaTv);
						TextView pingjiaTimeTv = (TextView) restaurantActivity.reviewLayout
								.findViewById(R.id.pingjiaTimeTv);
						// The avatar view is found on the whole activity, not inside reviewLayout
						// like the other preview widgets.
						ImageLoader.getInstance().displayImage(
								pingjiaItems.get(0).icon_uri,
								(FilletImageView) restaurantActivity
										.findViewById(R.id.touxiangImg),
								ImageOptionsFactory.defaultUserHeadOptions());
						// A blank or whitespace-only user name is replaced by the anonymous label.
						if (pingjiaItems.get(0).name.trim().length() == 0)
							pingjiaNameText.setText("匿名");
						else
							pingjiaNameText.setText(pingjiaItems.get(0).name);
						pingjiaRb.setRating(pingjiaItems.get(0).score);
						pingjiaContText.setText(pingjiaItems.get(0).pingjia);
						pingjiaTimeTv.setText(pingjiaItems.get(0).created);
						restaurantActivity.reviewCountText.setText("评论("
								+ total + ")");
						restaurantActivity.topReviewCountText.setText(total
								+ "条评论");
						restaurantActivity.noReviewView
								.setVisibility(View.GONE);
						restaurantActivity.reviewLayout
								.setVisibility(View.VISIBLE);
					} else {
						restaurantActivity.reviewCountText.setText("评论(0)");
						restaurantActivity.topReviewCountText.setText("0条评论");
						restaurantActivity.noReviewView
								.setVisibility(View.VISIBLE);
						restaurantActivity.reviewLayout.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

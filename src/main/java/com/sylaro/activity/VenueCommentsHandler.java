/*
 * Fills DetailVenueActivity's review section from a JSON response. The overall score sets the
 * activity rating bar, the first review fills reviewLayout, and the server total fills
 * reviewCountText and topReviewCountText. An empty list shows noReviewView instead.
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

class VenueCommentsHandler extends AjaxCallBack<Object> {

	final DetailVenueActivity activity;

	VenueCommentsHandler(DetailVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		// The cast is outside the try, so a non-String response throws ClassCastException.
		String result = (String) t;
		
		try {
			Log.v("", "result = " + result);
			JSONObject object = new JSONObject(result);
			float score = 0;
			if (object.has("score")) {
				// Applied at once, so it stays even when later parsing fails.
				score = (float) object.getDouble("score");
				activity.ratingBar.setRating(score);
			}
			int count = 0;
			if (object.has("total")) {
				// Defaults to 0 when absent; the labels use this value rather than the list size.
				count = object.getInt("total");
			}

			// Without this key nothing below runs, and the review views keep their previous state.
			if (object.has("resutList")) {
				JSONArray jarray = object.getJSONArray("resutList");
				if (jarray != null && jarray.length() > 0) {
					ArrayList<PingjiaItemInfo> reviews = new ArrayList<PingjiaItemInfo>();
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject obj = jarray.getJSONObject(i);
						PingjiaItemInfo review = new PingjiaItemInfo();
						// userPic, userName, comment and created are required; a missing one
						// throws into the outer catch, so no review is displayed. The avatar URL
						// is a fixed server prefix plus userPic.
						review.icon_uri = "http://www.app-server.example:8080/server/public" + obj.getString("userPic");
						review.name = obj.getString("userName");
						review.pingjia = obj.getString("comment");
						try {
							// A bad score leaves the review's default.
							review.score = Float.parseFloat(obj.getString("score"));
						} catch (Exception ex) {
						}
						review.created = obj.getString("created");
						reviews.add(review);
					}

					if (reviews.size() > 0) {
						// Only the first review is shown: its text views come from reviewLayout,
						// while the avatar is found on the whole activity.
						TextView name = (TextView) activity.reviewLayout.findViewById(R.id.pingjiaNameTv);
						RatingBar ratingBar = (RatingBar) activity.reviewLayout.findViewById(R.id.pingjiaRb);
						TextView pingjiaTv = (TextView) activity.reviewLayout.findViewById(R.id.pingjiaTv);
						TextView created = (TextView) activity.reviewLayout.findViewById(R.id.pingjiaTimeTv);

						ImageLoader.getInstance().displayImage(reviews.get(0).icon_uri,
								(FilletImageView) activity.findViewById(R.id.touxiangImg),
								ImageOptionsFactory.defaultUserHeadOptions());
						// Whitespace-only names are shown as anonymous.
						if (reviews.get(0).name.trim().length() == 0) {
							name.setText("匿名");
						} else {
							name.setText(reviews.get(0).name);
						}

						ratingBar.setRating(reviews.get(0).score);
						pingjiaTv.setText(reviews.get(0).pingjia);
						created.setText(reviews.get(0).created);

						// With total 7 and one entry, both labels show 7.
						activity.reviewCountText.setText("评论(" + count + ")");
						activity.topReviewCountText.setText(count + "条评论");
						activity.noReviewView.setVisibility(View.GONE);
						activity.reviewLayout.setVisibility(View.VISIBLE);
					} else {
						activity.reviewCountText.setText("评论(0)");
						activity.topReviewCountText.setText("0条评论");
						activity.noReviewView.setVisibility(View.VISIBLE);
						activity.reviewLayout.setVisibility(View.GONE);
					}
				} else {
					// For an empty array, both labels go to 0 and noReviewView replaces
					// reviewLayout.
					activity.reviewCountText.setText("评论(0)");
					activity.topReviewCountText.setText("0条评论");
					activity.noReviewView.setVisibility(View.VISIBLE);
					activity.reviewLayout.setVisibility(View.GONE);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

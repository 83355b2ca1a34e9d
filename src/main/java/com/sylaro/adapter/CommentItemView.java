/*
 * Builds one comment row as a self-contained view: the constructor inflates the comment layout
 * into this frame, binds the annotated fields to views inside it, then fills them once from the
 * given comment. The view keeps the comment but has no method to rebind it, so each comment needs
 * its own instance.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.Comments;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.util.DateUtils;
import com.sylaro.widget.FilletImageView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CommentItemView extends FrameLayout {

	@ViewInject(id = R.id.fiv_useravator)
	FilletImageView avatar;
	@ViewInject(id = R.id.tv_username)
	TextView userName;
	@ViewInject(id = R.id.tv_comment_time)
	TextView commentTime;
	@ViewInject(id = R.id.tv_comment_content)
	TextView commentContent;
	@ViewInject(id = R.id.rb_ratingbar)
	RatingBar ratingBar;

	private Comments.Comment comment;

	public CommentItemView(Context context, Comments.Comment comment) {
		super(context);
		addView(inflate(context, R.layout.item_commentview, null));
		// Injection must come after addView, because the annotated ids are looked up in the layout
		// just added.
		FinalActivity.initInjectedView(this, this);
		this.comment = comment;
		bindComment();
	}

	private void bindComment() {
		ImageLoaderHelper.displayImageWithPlaceholder("http://www.appserver.example:8080/"
				+ comment.getHeadPic(), avatar, R.drawable.user_head_defalt);
		userName.setText(comment.getUserName());
		commentTime.setText(DateUtils.formatTime(comment.getCreated()));
		commentContent.setText(comment.getContent());
		ratingBar.setRating(comment.getScore());
	}
}

/*
 * Shows a list of user comments, each row built from comment_list_item. getView inflates a row
 * once and creates a CommentViewHolder, whose annotated fields are filled by afinal's view
 * injection. It stores the holder as the row's tag and takes it back from the tag when the row is
 * reused. bind then writes the avatar, rating, time, text and user name. The adapter keeps the
 * list it was given, not a copy, so changes to that list show after notifyDataSetChanged.
 */
package com.sylaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.entity.Comments;
import com.sylaro.util.AppLogger;
import com.sylaro.util.DateUtils;

import java.util.List;

import net.tsz.afinal.FinalActivity;

public class CommentAdapter extends BaseAdapter {
    AppLogger log = AppLogger.getLogger(CommentAdapter.class);

    private List<Comments.Comment> comments;
    private LayoutInflater inflater;

    public CommentAdapter(Activity activity, List<Comments.Comment> datas) {
        this.comments = datas;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getView is not
        // reached.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        log.debug("%s", position);
        Comments.Comment comment = comments.get(position);
        CommentViewHolder holder = null;
        // Only a fresh row pays for inflation and injection; a recycled row reuses the holder kept
        // in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.comment_list_item, null, false);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        holder.bind(comment);
        return view;
    }

    /**
     * Static, so it keeps no reference to the adapter. Its fields are found by the ids in their
     * annotations when the constructor runs initInjectedView.
     */
    static class CommentViewHolder {
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.header_image)
        ImageView headImage;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.rating_bar)
        RatingBar ratingBar;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commemt_time)
        TextView time;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commemt_content)
        TextView content;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commemt_name)
        TextView userName;

        public CommentViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);
        }

        /**
         * Runs on every bind and overwrites all five views, so a recycled row shows nothing of its
         * previous comment.
         */
        public void bind(Comments.Comment comment) {
            // The avatar address is a fixed server prefix joined to the comment's head-picture
            // path, with user_head_defalt given as the placeholder drawable.
            ImageLoaderHelper.displayImageWithPlaceholder("http://images.example:8080/"
                    + comment.getHeadPic(), headImage,
                    R.drawable.user_head_defalt);
            ratingBar.setRating(comment.getScore());
            // The created value is converted to a Long before DateUtils.formatTime turns it into
            // display text.
            time.setText(DateUtils.formatTime(Long.valueOf(comment.getCreated())));
            content.setText(comment.getContent());
            userName.setText(comment.getUserName());
        }
    }
}

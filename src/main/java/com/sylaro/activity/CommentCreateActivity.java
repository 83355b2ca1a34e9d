/*
 * Shows the comment form for the product id passed under CommentActivity.PRODUCT_ID. onClick sends
 * the user to login when not logged in and rejects blank text; otherwise it disables the button
 * and posts the content and rating. On success it returns RESULT_OK and closes; on failure it
 * shows the error and re-enables the button.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.ProductApi;

import net.tsz.afinal.annotation.view.ViewInject;

public class CommentCreateActivity extends BaseActivity implements ResponseListener {

    @ViewInject(id = R.id.rating_bar)
    RatingBar ratingBar;
    @ViewInject(id = R.id.content_edit)
    EditText contentEdit;
    @ViewInject(id = R.id.submit_btn)
    Button submitBtn;
    
    private int productId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_send_acty);
        
        productId = getIntentInt(CommentActivity.PRODUCT_ID);
        
    }
    
    public void onClick(View view) {
        // When not logged in, only the login screen opens; nothing is submitted and the form stays
        // as it is.
        if(!MainApplication.isLogin) {
            Intent intent = new Intent(this, LoginFragmentActivity.class);
            this.startActivity(intent);
        }
        else {
            String content = contentEdit.getText().toString().trim();
            if(content.isEmpty()) {
                showToast("请输入评论");
            }
            else {
                // Disabled while the request is pending so repeated taps do not send duplicates.
                // onFailure turns it back on.
                submitBtn.setEnabled(false);
                // Rounds the star rating up, so 3.5 becomes 4 and 0 stays 0.
                int rating = (int) Math.ceil(ratingBar.getRating());
                ProductApi.createComment(content, rating, productId, this);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // RESULT_OK makes CommentActivity request page 1 again.
        setResult(RESULT_OK);
        showToast("评论成功");
        finish();
    }

    @Override
    public void onFailure(int requestCode, int RetCode, String errMsg) {
        showToast(errMsg);
        submitBtn.setEnabled(true);
    }
    
}

/*
 * Shows a paged comment list for one product, whose id comes from the PRODUCT_ID extra. onCreate
 * shows the loading view, binds an adapter to an empty list and requests page 1. The
 * pull-to-refresh and load-more handler objects are given this activity, and loadComments sends
 * page 1 to refreshCallback and the next page to loadMoreCallback. onSuccess parses a page, works
 * out the page count and appends to the shared comments list. A RESULT_OK returned from
 * CommentCreateActivity triggers a fresh page-1 request.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sylaro.R;
import com.sylaro.adapter.CommentAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.Comments;
import com.sylaro.fragment.NorecordFragment;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.ProductApi;
import com.sylaro.util.AppLogger;
import com.sylaro.view.refresh.LoadMoreFooter;
import com.sylaro.view.refresh.RefreshHeader;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/* 点评界面 */
public class CommentActivity extends BaseActivity implements AbsListView.OnScrollListener, ResponseListener {
    
    /**
     * Intent extra key that CommentCreateActivity also reads, so the same product id travels to
     * the create screen.
     */
    public static final String PRODUCT_ID = "product_id";
    
    @ViewInject(id = R.id.pull_list_view)
    PtrClassicFrameLayout refreshLayout;
    @ViewInject(id = R.id.load_more_list_view)
    LoadMoreListViewContainer loadMoreContainer;
    @ViewInject(id = R.id.list_view)
    ListView commentListView;
    
    private int productId;
    
    NorecordFragment norecordFragment;
    LoadMoreFooter loadMoreView;
    CommentAdapter commentAdapter;
    ArrayList<Comments.Comment> comments;
    
    private AppLogger logger = AppLogger.getLogger();
    
    int currentPage = 1;
    /**
     * Stays -1 until onSuccess receives a non-empty result and computes it.
     */
    int totalPages = -1;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_acty);
        
        // Defaults to 0 when the extra is absent.
        productId = getIntent().getIntExtra(PRODUCT_ID, 0);
        
        norecordFragment = (NorecordFragment)getFragmentManager().findFragmentById(R.id.norecord_fragment);
        
        start();
        
        //loading view
        norecordFragment.showLoading();
        // The load-more container starts hidden while the loading view is shown.
        loadMoreContainer.setVisibility(View.GONE);
        
        // From here on the comments field is non-null, so onSuccess takes its append branch.
        comments = new ArrayList<Comments.Comment>();
        commentAdapter = new CommentAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
        
        loadComments(false);
        
    }
    
    private void start() {
        //下拉刷新头部
        final RefreshHeader refreshHeader = new RefreshHeader(this);
        // The header and footer are registered both as views and as UI handlers, so they track the
        // pull and load states.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        //上拉加载
        loadMoreView = new LoadMoreFooter(this);
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        //下拉刷新
        refreshLayout.setPtrHandler(new CommentPullToRefreshHandler(this));
        //上拉加载
        loadMoreContainer.setLoadMoreHandler(new CommentLoadMoreListener(this));
    }
    
    void loadComments(boolean isLoadMore) {
        // Load-more asks for currentPage + 1 without changing currentPage here. Refresh always
        // asks for page 1.
        if(isLoadMore) {
            ProductApi.getComments2(currentPage + 1, pageSize, productId, this.loadMoreCallback);
        }
        else {
            ProductApi.getComments2(1, pageSize, productId, this.refreshCallback);
        }
    }
    
    /**
     * Field initializers run when the activity is constructed, so both callbacks exist before
     * onCreate calls loadComments.
     */
    private ResponseListener refreshCallback = new CommentsResponseHandler(this);
    
    private ResponseListener loadMoreCallback = new CommentLoadCallback(this);
    
    @Override
    public void onSuccess(int requestCode, String response) {
        // This local shadows the comments field. this.comments is the list the adapter displays.
        Comments comments = Comments.createInstanceByJson(response);
        // A null result means the body could not be parsed. The user gets a toast and the same
        // message appears in the no-record fragment.
        if(comments == null) {
            showToast(getString(R.string.request_update));
            norecordFragment.showEmptyMessage(getString(R.string.request_update));
        }
        else {
            if(comments.getTotal() == 0) {
                norecordFragment.showEmptyMessage("暂时还没有评论哦！");
            }
            else {
                // Ceiling of total / pageSize. A total of 41 gives 40 / 20 + 1 = 3 pages, and a
                // total of 20 gives 1 page.
                totalPages = (comments.getTotal() - 1) / pageSize + 1;
                if(currentPage == totalPages) {
                    // Tells the container that no further pages follow once the current page is
                    // the last one.
                    loadMoreContainer.loadMoreFinish(false, false);
                }
                if(this.comments == null) {
                    this.comments = comments.getComments();
                    commentAdapter = new CommentAdapter(this, this.comments);
                    commentListView.setAdapter(commentAdapter);
                }
                else {
                    // Appends the page to the shared list and notifies the adapter, so already
                    // loaded comments stay in place.
                    this.comments.addAll(comments.getComments());
                    commentAdapter.notifyDataSetChanged();
                }
                // The no-record fragment is hidden only once there are comments to show.
                getFragmentManager().beginTransaction().hide(norecordFragment).commit();
            }
        }
    }
    
    @Override
    public void onFailure(int requestCode, int RetCode, String errMsg) {
        norecordFragment.showNoRecord();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        logger.logFormat("onScroll -- scrollState = %d", scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    /**
     * Opens the create screen with request code 0 and passes the product id along.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this, CommentCreateActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentCreateActivity sets RESULT_OK only after a successful post, so only then is page
        // 1 requested again.
        if(RESULT_OK == resultCode) {
            loadComments(false);
        }
    }
}

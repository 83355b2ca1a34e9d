/*
 * Shows a paged grid of coupons that can be filtered by category. onCreate builds the CouponApi
 * and then two view holders. CategoryHolder fetches the category list, fills the slide-in category
 * fragment and drives the title bar. GridHolder wires pull-to-refresh, load-more and item clicks
 * to a detail screen. Both holders call loadCoupons, which reads the shared categoryId, pageIndex
 * and pageSize fields to request a fresh first page or the next page.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.CouponAdapter;
import com.sylaro.callback.ApiClient;
import com.sylaro.entity.CouponCategoryInfo;
import com.sylaro.entity.CouponInfo;
import com.sylaro.fragment.CommonTypeFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.network.ResponseListener;
import com.sylaro.network.coupon.CouponApi;
import com.sylaro.view.refresh.RefreshHeader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CouponAct extends GoBaseActivity {

    private CategoryHolder categoryHolder;
    GridHolder gridHolder;
    AppLogger logger = AppLogger.getInstance();
    /**
     * pageIndex is sent as pageIndex+1 on load-more. totalPages starts at -1, so until something
     * raises it the load-more check pageIndex < totalPages fails and only the "no more" toast is
     * shown.
     */
    int pageIndex = 1;
    int totalPages = -1;
    int pageSize = 10;
    /**
     * 0 matches the "all" entry that onSuccess prepends with category id 0, so the first load
     * covers every category.
     */
    int categoryId = 0;

    ArrayList<CouponInfo.CouponData> coupons;
    CouponAdapter adapter;
    private CouponApi couponApi;

    /**
     * Refresh and load-more results go to separate callback objects, so each kind of response is
     * handled apart from the other.
     */
    private ResponseListener refreshListener = new CouponListCallback(this);
    private ResponseListener loadMoreListener = new CouponLoadMoreCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_layout);
        // The API object must exist before the holders are built, because GridHolder's constructor
        // reaches loadCoupons through setupList and issues the first request straight away.
        couponApi = new CouponApi(this);
        categoryHolder = new CategoryHolder(getWindow().getDecorView());
        gridHolder = new GridHolder(getWindow().getDecorView());
    }

    /**
     * A refresh always asks for page 1 with fourth argument 1 and goes to refreshListener. A
     * load-more asks for the page after pageIndex with fourth argument 0 and goes to
     * loadMoreListener. Both use the current categoryId.
     */
    void loadCoupons(boolean isLoadMore) {
        if (isLoadMore) {
            couponApi.getCoupons(categoryId, pageIndex+1, pageSize, 0, loadMoreListener);
        } else {
            couponApi.getCoupons(categoryId, 1, pageSize, 1, refreshListener);
        }
    }

    /**
     * Owns the title bar and the category picker fragment, and receives the category-list response
     * through its own onSuccess and onFailure.
     */
    class CategoryHolder implements View.OnClickListener, com.sylaro.callback.ResponseListener {

        private CommonTypeFragment typeFragment;

        @ViewInject(id = R.id.parent)
        View parentView;
        @ViewInject(id = R.id.title_txt)
        TextView titleText;
        @ViewInject(id = R.id.right_btn)
        LinearLayout rightButton;
        @ViewInject(id = R.id.right_tv)
        TextView rightText;

        public CategoryHolder(View parent) {
            FinalActivity.initInjectedView(this, parent);
            couponApi = new CouponApi(CouponAct.this);
            // Request id 0 with empty params; the reply arrives in onSuccess or onFailure below.
            ApiClient.sendRequest("http://www.shop.example:8080/server/api/coupon/public/getCouponCategorys", new net.tsz.afinal.http.AjaxParams(), 0, this);
            titleText.setText("优惠劵");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
            rightText.setText("全部");

            typeFragment = (CommonTypeFragment) getFragmentManager().findFragmentById(R.id.coupon_type_fragment);
            // The picker starts hidden; the right button's onClick and a category pick both switch
            // it with toggleVisibility.
            getFragmentManager().beginTransaction().hide(typeFragment).commit();
            typeFragment.setOnCategoryClickListener(new CommonTypeFragment.CategorySelectListener() {


                @Override
                public void onCategoryClick(CouponCategoryInfo.CouponCategoryData data) {
                    // Choosing a category stores its id for loadCoupons, closes the picker and
                    // reloads from page 1 so the grid shows only that category.
                    categoryId = data.getCouponCategoryId();
                    rightText.setText(data.getCategoryName());
                    typeFragment.toggleVisibility();
                    loadCoupons(false);
                    notRecordFragment.showLoading();
                }
            });

            // While the picker is open, the button label changes and the page gets a mask colour.
            // On hide, the label goes back to the fragment's current category name and the mask is
            // cleared.
            typeFragment.setVisibilityListener(new CommonTypeFragment.VisibilityListener() {
                @Override
                public void onHide() {
                    rightText.setText(typeFragment.getCurrentName());
                    parentView.setBackgroundColor(Color.TRANSPARENT);rightButton.setClickable(true);
                }

                @Override
                public void onShow() {
                    rightText.setText("向上");
                    parentView.setBackgroundColor(getResources().getColor(
                            R.color.mask_transparent));
                    rightButton.setClickable(true);
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.right_btn://类别
                    if (typeFragment != null) {
                        typeFragment.toggleVisibility();
                    }
                    break;
            }
        }

        @Override
        public void onSuccess(int requestId, String response) {

            CouponCategoryInfo couponInfo = CouponCategoryInfo.createInstanceByJson(response);
            // A synthetic, preselected "all" entry with id 0 is inserted at index 0 so the user
            // can clear the filter. Its id matches the initial categoryId.
            CouponCategoryInfo.CouponCategoryData showCoupon = new CouponCategoryInfo.CouponCategoryData();
            showCoupon.setIsSel(true);
            showCoupon.setCategoryName("全部");
            showCoupon.setCouponCategoryId(0);
            ArrayList<CouponCategoryInfo.CouponCategoryData> items = couponInfo.getData();
            items.add(0, showCoupon);
            typeFragment.setCategories(items);

        }

        @Override
        public void onFailure(int requestId, int statusCode, String error) {
            // Only a toast is shown, so the picker keeps whatever categories it had.
            ToastUtil.showToast(CouponAct.this, error);
        }
    }

    /**
     * Owns the refreshable, load-more grid of coupons and starts the first load.
     */
    class GridHolder {
        final CouponAct couponActivity = CouponAct.this;
        @ViewInject(id = R.id.pull_grid_view)
        PtrClassicFrameLayout ptrFrame;
        @ViewInject(id = R.id.load_more_list_view)
        LoadMoreGridViewContainer loadMoreContainer;
        @ViewInject(id = R.id.grid_view)
        GridViewWithHeaderAndFooter gridView;

        public GridHolder(View parent) {
            FinalActivity.initInjectedView(this, parent);
            coupons = new ArrayList<>();
            adapter = new CouponAdapter(CouponAct.this);
            gridView.setAdapter(adapter);
            setupList();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter may return null for a position, so only a real coupon opens the
                    // detail screen. It is passed under CouponDetailAct.EXTRA_DETAIL_DATA, the key
                    // that CouponDetailAct.loadDetail reads.
                    CouponInfo.CouponData data = adapter.getCoupon(position);
                    if (data != null) {
                        Intent intent = new Intent(CouponAct.this, CouponDetailAct.class);
                        intent.putExtra(CouponDetailAct.EXTRA_DETAIL_DATA, data);
                        startActivity(intent);
                    }
                    logger.debug("%s==Position", position);
                }
            });

        }

        private void setupList() {
            RefreshHeader header = new RefreshHeader(CouponAct.this);
            ptrFrame.setHeaderView(header);
            ptrFrame.addPtrUIHandler(header);
            ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull-to-refresh reloads page 1 of the current category. The default
                    // handler below decides when the content may be pulled.
                    loadCoupons(false);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // Example: with pageIndex 1 and totalPages 3 the next page is requested. With
                    // totalPages still -1, or pageIndex equal to totalPages, the toast shows and
                    // loading is finished with hasMore false.
                    if (pageIndex < totalPages) {
                        loadCoupons(true);
                    } else {
                        ToastUtil.showToast(CouponAct.this, "没有更多了~");
                        loadMoreContainer.loadMoreFinish(adapter.getData().isEmpty(), false);
                    }
                }
            });

            // Initial load, run once when the holder is built, with the loading view shown until a
            // response arrives.
            loadCoupons(false);
            notRecordFragment.showLoading();
        }
    }

}

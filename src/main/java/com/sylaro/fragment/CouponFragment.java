/*
 * Shows one tab of the user's coupons in a paged grid with pull-to-refresh. Loading waits until
 * both the view exists and the inherited visible flag is set. onCreateView inflates and caches the
 * view once, then calls lazyLoad. The first time lazyLoad passes its checks it builds
 * CouponViewHolder, which wires the adapter, the refresh and load-more handlers, and fires the
 * first request. requestCoupons sends the query. The separate callbacks CouponLoadCallback and
 * CouponLoadMoreCallback then write back into the package-visible fields page, pageCount, coupons,
 * adapter, vh and networkErrorFragment.
 */
package com.sylaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylaro.R;
import com.sylaro.adapter.CouponAdapter;
import com.sylaro.entity.CouponInfo;
import com.sylaro.network.ResponseListener;
import com.sylaro.network.coupon.CouponApi;
import com.sylaro.view.refresh.RefreshHeader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CouponFragment extends LazyLoadFragment {
    /**
     * Bundle key under which newInstance stores the tab index that onCreateView reads back.
     */
    private static final String INDEX_ARG_KEY = "fragment_index";
    CouponAdapter adapter;
    /**
     * Holds the most recent page received, not the whole list; the adapter keeps the full set.
     */
    ArrayList<CouponInfo.CouponData> coupons;
    int fragmentIndex;
    /**
     * This is only ever set to true, so lazyLoad builds the view holder at most once per fragment
     * instance.
     */
    private boolean loading = false;
    NotRecordFragment2 networkErrorFragment;
    /**
     * Last page loaded. A full load resets it to 1, and each parsed load-more reply increments it.
     */
    int page = 1;
    /**
     * Total page count from the last full load. It stays -1 until one succeeds, so load-more asks
     * for nothing before then: 1 + 1 <= -1 is false.
     */
    int pageCount = -1;
    /**
     * Page size sent with every request and used as the divisor in CouponLoadCallback's page-count
     * formula.
     */
    int pageSize = 10;
    private CouponApi request;
    /**
     * Callback for full loads: the first load, pull-to-refresh and the retry overlay.
     */
    private ResponseListener callback = new CouponLoadCallback(this);
    /**
     * Callback used only when requestCoupons is called with loadMore true.
     */
    private ResponseListener callback2 = new CouponLoadMoreCallback(this);

    private View view;
    CouponViewHolder vh;
    private boolean isPrepared;

    /**
     * Index 1 asks the server for status 0. Index 2 asks for status 1 and turns on out-of-date
     * display. Any other index sends status -1.
     */
    public static CouponFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(INDEX_ARG_KEY, index);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached, so later onCreateView calls reuse it rather than inflating again,
        // rebuilding the holder and re-requesting.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.coupon_fragment, container,
                    false);
            Bundle args = getArguments();
            if (args != null) {
                this.fragmentIndex = args.getInt(INDEX_ARG_KEY);
            }
            this.isPrepared = true;
            // If the fragment is not visible yet, this call returns without loading.
            lazyLoad();
        }

        // A cached view can still be attached to the container of an earlier creation. Detaching
        // it lets the framework add it again without a child-already-has-parent error.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
        return this.view;
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required: isPrepared means the view exists, and visible comes from the
        // base class.
        if (!this.isPrepared || !this.visible) {
            return;
        }
        if (this.request == null) {
            this.request = new CouponApi(getActivity());
        }
        if (!this.loading) {
            this.loading = true;
            createViewHolder();
        }
    }

    private void createViewHolder() {
        this.vh = new CouponViewHolder(this.view);
    }

    /**
     * Maps fragmentIndex to a status filter: 1 becomes 0, 2 becomes 1, and anything else stays -1.
     */
    void requestCoupons(boolean loadMore) {
        int status = -1;
        if (this.fragmentIndex == 1) {
            status = 0;
        } else if (this.fragmentIndex == 2) {
            status = 1;
        }
        if (loadMore) {
            // Asks for page + 1 without changing page. CouponLoadMoreCallback advances page only
            // when a parsed reply arrives, so a failed request repeats the same page next time.
            this.request.getMyCoupons(status, this.page + 1, this.pageSize, 0, this.callback2);
        } else {
            // A full load always asks for page 1, whatever page currently holds.
            this.request.getMyCoupons(status, 1, this.pageSize, 1, this.callback);
        }
    }

    /**
     * Binds the grid views through ViewInject. Its constructor creates the list and adapter, wires
     * the handlers, and sends the first request.
     */
    class CouponViewHolder {
        @ViewInject(id = R.id.pull_grid_view)
        PtrClassicFrameLayout pullRefresh;
        @ViewInject(id = R.id.load_more_list_view)
        LoadMoreGridViewContainer loadMore;
        @ViewInject(id = R.id.grid_view)
        GridViewWithHeaderAndFooter gridView;

        public CouponViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);
            // Fresh containers are made here, so the error callback's isEmpty check sees an empty
            // list until the first successful load.
            CouponFragment.this.coupons = new ArrayList<CouponInfo.CouponData>();
            CouponFragment.this.adapter = new CouponAdapter(CouponFragment.this.getActivity());
            // Only the tab at index 2 turns on the adapter's out-of-date display.
            if (CouponFragment.this.fragmentIndex == 2) {
                CouponFragment.this.adapter.setShowOutOfDate(true);
            }
            this.gridView.setAdapter(CouponFragment.this.adapter);
            initViews();
            this.gridView.setOnItemClickListener(new CouponItemClickListener(this, CouponFragment.this));
        }

        private void initViews() {
            RefreshHeader header = new RefreshHeader(CouponFragment.this.getActivity());
            this.pullRefresh.setHeaderView(header);
            this.pullRefresh.addPtrUIHandler(header);
            this.pullRefresh.setPtrHandler(new CouponRefreshListener(this, CouponFragment.this));
            this.loadMore.setLoadMoreHandler(new CouponLoadMoreListener(this, CouponFragment.this));
            // Both load callbacks use networkErrorFragment, which is assigned on the next line.
            CouponFragment.this.requestCoupons(false);
            // The child fragment not_record_fragment acts as the loading, empty and error overlay,
            // and it shows loading until a callback hides it.
            CouponFragment.this.networkErrorFragment = (NotRecordFragment2) CouponFragment.this.getChildFragmentManager().findFragmentById(R.id.not_record_fragment);
            CouponFragment.this.networkErrorFragment.showLoading();
        }
    }
}

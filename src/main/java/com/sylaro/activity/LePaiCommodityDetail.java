/*
 * Shows the detail page for one lepai product: a picture header that collapses as the page
 * scrolls, the product's text, prices, plans and shop details, related products and comments, plus
 * favourite, share and buy actions. onCreate builds the zoomable header and content, reads the
 * product from the intent extra and loads its favourite state from the local database. The
 * activity serves as the presenter's DetailView: it registers in onResume, receives the callback
 * object through setCallback, and gets the loaded product through showProduct or a failure through
 * stop. showProduct binds the data through the inner ProductViews holder and starts two API calls
 * whose answers come back through onSuccess. The product field is set only during binding, and the
 * buy, set-meal, text-page and share handlers read it.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.PriceFormat;
import com.sylaro.util.TextAnimator;
import com.sylaro.R;
import com.sylaro.adapter.CommentItemView;
import com.sylaro.adapter.ImagePagerAdapter;
import com.sylaro.adapter.ProductItemView;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.ProductApi;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.data.LepaiPresenter;
import com.sylaro.entity.Comments;
import com.sylaro.entity.DataInfo;
import com.sylaro.entity.LePaiProduct;
import com.sylaro.entity.LePaiProducts;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.fragment.NorecordFragment;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.model.LepaiModel;
import com.sylaro.share.ShareBuilder;
import com.sylaro.share.ShareManager;
import com.sylaro.widget.pulltozoomview.PullToZoomScrollViewEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class LePaiCommodityDetail extends BaseActivity implements
        View.OnClickListener, LepaiPresenter.DetailView, ResponseListener,
        PullToZoomScrollViewEx.OnScrollViewChangedListener {

    /**
     * Intent extra key: it carries a ProductItem or a DataInfo into this screen, and the plain int
     * product id into CommentActivity.
     */
    public static final String PRODUCT_ID_EXTRA = "product_id";
    private List<Comments.Comment> comments;
    @ViewInject(id = R.id.custom_pull_scroll_view)
    PullToZoomScrollViewEx pullToZoomView;

    @ViewInject(id = R.id.title_bar_theme)
    RelativeLayout titleBarTheme;

    @ViewInject(id = R.id.title_bar)
    RelativeLayout titleBar;

    @ViewInject(id = R.id.title_star)
    ImageView titleStar;

    @ViewInject(id = R.id.title_star_theme)
    ImageView titleStarTheme;

    @ViewInject(id = R.id.title_share)
    ImageView titleShare;

    @ViewInject(id = R.id.title_back)
    ImageView titleBack;

    @ViewInject(id = R.id.tv_set_meal_price)
    TextView setMealPrice;

    @ViewInject(id = R.id.tv_set_meal_old_price)
    TextView setMealOldPrice;

    @ViewInject(id = R.id.bottom_bar)
    View bottomBar;

    @ViewInject(id = R.id.bottom_bar_now_buy)
    View bottomBarNowBuy;

    @ViewInject(id = R.id.btn_show_set_meal)
    View btnShowSetMeal;

    private View zoomView;// 顶部图片组件
    private ViewPager viewPager;// 存放图片的组件
    private TextView pagerCountText;// 图片页码
    /**
     * Also sets the scroll distance at which onScrollChanged finishes fading from the plain title
     * bar to the themed one.
     */
    private int headerHeight;// header的高度，用于设置伸缩
    private ViewGroup contentView;// 内容
    private ProductViews productViews;
    /**
     * Picks the branch in onSelectSetMeal: true orders the first plan directly, false opens the
     * plan selector; bindProduct sets it to false when the product has plans.
     */
    private boolean hasPlans;
    NorecordFragment norecordFragment;
    /**
     * Presenter from the application's controller hub; this view registers with it in onResume and
     * unregisters in onPause.
     */
    private LepaiPresenter dataSource;
    /**
     * Presenter-side callback used to request the plan, open the order form and show the plan
     * selector.
     */
    LepaiPresenter.LepaiCallback selector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The injected view fields are read immediately after this call, so they must be bound by
        // the time it returns.
        super.setupActivity(savedInstanceState, R.layout.acty_lepaicommoditydetail);
        logger.log("onCreate()");
        // Opened before start(), which queries it for an existing favourite.
        favoriteDb = FinalDb.create(this);

        // 初始化Scroll 和 放大的View
        pullToZoomView.setCanChangeZoomViewHeight(false);
        zoomView = getLayoutInflater().inflate(R.layout.acty_lepaicommoditydetail_view_pager, null, false);
        // Kept hidden until showProduct makes it visible, so the empty pager is not shown while
        // loading.
        zoomView.setVisibility(View.GONE);
        pagerCountText = (TextView) zoomView.findViewById(R.id.pager_count_txt);
        viewPager = (ViewPager) zoomView.findViewById(R.id.view_pager);
        // Keeps the "current/total" page counter in step with the swiped picture.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.acty_lepaicommoditydetail_content, null, false);
        pullToZoomView.setZoomView(zoomView);

        // 设置Header的高度
        headerHeight = MainApplication.screenWidth * 3 / 4;
        pullToZoomView.setHeaderLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));

        // 设置伸缩的内容
        pullToZoomView.setScrollContentView(contentView);

        productViews = new ProductViews(contentView);

        pullToZoomView.setOnScrollViewChangedListener(this);
        // Shows the loading state until bindProduct hides the fragment or stop turns it into a
        // retry message.
        norecordFragment = (NorecordFragment) getFragmentManager().findFragmentById(R.id.norecord_fragment);
        norecordFragment.showLoading();
        dataSource = MainApplication.getInstance().getControllerHub().getController();
        // A DataInfo extra is converted to a ProductItem; any other value is cast directly, so the
        // extra must be one of these two types.
        final Serializable extra = getIntentSerializable(LePaiCommodityDetail.PRODUCT_ID_EXTRA);
        if (extra instanceof DataInfo) {
            productItem = LePaiProducts.ProductItem.createForQuHappy((DataInfo) extra);
        }
        else {
            productItem = (LePaiProducts.ProductItem) extra;
        }

        // This id keys the favourite record, the comments request and the filtering of the
        // related-products list.
        productId = productItem.getId();
        start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.log("onResume()");
        // selector is only assigned through setCallback, so it must have been set by the time
        // selectPlan runs here.
        dataSource.addView(this);
        selector.selectPlan(productId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dataSource.removeView(this);
    }

    @Override
    protected void onDestroy() {
        (new LepaiModel(this)).clearDetail();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from restoring saved state is printed and swallowed, so the activity
        // carries on with its freshly created views.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FinalDb favoriteDb;
    private ListItemInfoForFavInfo favorite;

    private LePaiProducts.ProductItem productItem;
    private int productId;
    private AppLogger logger = AppLogger.getInstance();
    private List<ImageView> pictureViews;
    private ImagePagerAdapter pictureAdapter;
    private int pictureCount = 0;
    /**
     * Channel id and name are joined with the product id into the favourite key and also stored on
     * the favourite record.
     */
    private String channelId = "20";
    private String channelName = "lepai";
    /**
     * Flag for the intro toggle: 4 means collapsed to four lines, Integer.MAX_VALUE means
     * expanded.
     */
    private int contentMaxLines = 4;

    public void start() {

        // The key joins channel id, channel name and product id, e.g. "20" + "lepai" + 123 gives
        // "20lepai123"; the favourite button builds the same key when saving.
        List<ListItemInfoForFavInfo> favInfos = favoriteDb.findAllByWhere(ListItemInfoForFavInfo.class, "key = '"
                + channelId + channelName + productId + "'");

        // A stored record switches both star icons to the filled state and is kept in favorite so
        // the next tap deletes it.
        if (favInfos.size() > 0) {
            titleStar.setImageResource(R.drawable.stared_icon_white);
            titleStarTheme.setImageResource(R.drawable.stared_icon);
            favorite = favInfos.get(0);
        }
        // The list and adapter must exist before bindProduct fills the list and attaches the
        // adapter to the pager.
        pictureViews = new ArrayList<ImageView>();
        pictureAdapter = new ImagePagerAdapter(pictureViews);
    }

    public void onSelectSetMeal(View view) {

        // A user who is not logged in is sent to the login screen, and no order is started.
        if (!MainApplication.isLogin) {
            startActivity(new Intent(this, LoginFragmentActivity.class));
            return;
        }

        if (hasPlans) {
            // Orders the first plan directly, reading the product set by bindProduct.
            selector.openWriteMessage(
                    product.data.id,
                    product.data.plans.get(0).plan_id,
                    product.data.ticket_id,
                    product.data.plans.get(0).plan_reference_price,
                    product.data.product_name,
                    product.data.product_intro,
                    product.data.product_attention);
        } else {
            selector.showSetMealSelector();
        }
    }

    /**
     * Both text pages show product fields, so they depend on the product already being bound.
     */
    public void onShowAttention(View view) {
        openTextPage("注意事项", product.data.product_attention);
    }

    public void onOpenComment(View view) {
        Intent intent = new Intent(this, CommentActivity.class);
        // Passes the int id, not the ProductItem, under the same key.
        intent.putExtra(LePaiCommodityDetail.PRODUCT_ID_EXTRA, productId);
        startActivity(intent);
    }

    public void onBuyStep(View view) {
        startActivity(new Intent(this, BuyStepActivity.class));
    }

    private void openTextPage(String title, String content) {
        Intent intent = new Intent(this, ShowTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    public void onValidDate(View view) {
        openTextPage("有效日期", product.data.product_valid_date);
    }

    public void onMoreContent(View view) {
        productViews.onMoreContent(view);
    }

    @Override
    public void stop() {
        // Turns the loading view into a clickable retry message and hides the data area.
        norecordFragment.showEmptyMessage("加载数据失败，点我重新加载哦。");
        norecordFragment.setClickListener(new LePaiDetailClickListener(this));
        productViews.dataLayout.setVisibility(View.GONE);
    }

    @Override
    public void setCallback(LepaiPresenter.LepaiCallback selector) {
        this.selector = selector;
    }

    @Override
    public void showProduct(LePaiProduct product) {
        zoomView.setVisibility(View.VISIBLE);
        productViews.bindProduct(product);
        // Related products are fetched by the product's discount channel; each answer arrives in
        // onSuccess under its own type code.
        ProductApi.getProducts2(product.data.discount_channel_id, this);
        ProductApi.getComments2(1, 5, productId, this);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll offset as a fraction of the header, capped at 1: with an 810 px header, t = 405
        // gives 0.5, so both bars are half transparent, and from t = 810 on only the themed bar
        // shows.
        float p = Math.min(t * 1f / headerHeight, 1);
        logger.logFormat("scroll -- %d,%f", t, p);
        titleBarTheme.setAlpha(p);
        titleBar.setAlpha(1 - p);
    }

    /**
     * onSuccess dispatches on these codes, so they have to match the type values reported for the
     * two ProductApi requests.
     */
    private static final int ProductApi_getProducts = 1;
    private static final int ProductApi_getComments = 2;

    @Override
    public void onFailure(int type, int errorNo, String strMsg) {
    }

    @Override
    public void onSuccess(int type, String responseString) {

        // Responses with any other type code are ignored.
        switch (type) {
            case ProductApi_getProducts:
                showRelatedProducts(responseString);
                break;
            case ProductApi_getComments:
                showComments(responseString);
                break;
        }
    }

    private void showComments(String responseString) {
        // A response that fails to parse gives a toast and leaves the current comments untouched.
        Comments comments = Comments.createInstanceByJson(responseString);
        if (comments == null) {
            showToast(getString(R.string.request_update));
            return;
        }

        // The count is always updated, but a zero total returns before the existing list is
        // cleared.
        productViews.commentCount.setText(comments.getTotal() + "人评论");
        if (comments.getTotal() == 0) {
            return;
        }
        productViews.commentList.removeAllViews();
        for (Comments.Comment comment : comments.getComments()) {
            CommentItemView commentItemView = new CommentItemView(this, comment);
            productViews.commentList.addView(commentItemView);
        }
    }

    private void showRelatedProducts(String responseString) {
        // At most five related products are shown, never including the product on this page.
        int maxCount = 5;
        LePaiProducts products = LePaiProducts.createInstanceByJson(responseString);
        if (products == null) {
            showToast(getString(R.string.request_update));
            return;
        }
        if (products.getTotal() == 0) {
            productViews.likeListTitle.setVisibility(View.GONE);
            return;
        }
        // A single result that is the current product itself leaves nothing to show, so the title
        // is hidden too.
        if (products.getTotal() == 1 && products.getProducts().get(0).getId() == productId) {
            productViews.likeListTitle.setVisibility(View.GONE);
            return;
        }

        productViews.likeListTitle.setVisibility(View.VISIBLE);
        productViews.likeList.removeAllViews();
        ProductItemView productItemView = null;
        int count = 0;
        for (LePaiProducts.ProductItem product : products.getProducts()) {
            // Skips the current product and anything past the limit: with 7 results where the
            // second is this product, items 1, 3, 4, 5 and 6 are added and item 7 is skipped.
            if (product.getId() == productId || count >= maxCount) {
                continue;
            }
            count++;
            productItemView = new ProductItemView(this, product);
            productItemView.setOnClickListener(this);
            productViews.likeList.addView(productItemView);
        }
        // The last item added has no divider below it.
        if (productItemView != null) {
            productItemView.hideDivider();
        }
    }

    /**
     * Set only in bindProduct; the click, text-page and share handlers read it.
     */
    private LePaiProduct product;

    @Override
    public void onClick(View v) {
        // A related product opens a new detail page with its ProductItem, which reaches the cast
        // branch in onCreate; the id switch below is still evaluated afterwards.
        if (v instanceof ProductItemView) {
            Intent intent = new Intent(this, LePaiCommodityDetail.class);
            LePaiProducts.ProductItem item = ((ProductItemView) v).getProduct();
            intent.putExtra(LePaiCommodityDetail.PRODUCT_ID_EXTRA, item);
            startActivity(intent);
        }

        switch (v.getId()) {
            case R.id.immediately_buy: {
                // Same login requirement as onSelectSetMeal, and the same order with the first
                // plan.
                if (!MainApplication.isLogin) {
                    startActivity(new Intent(this, LoginFragmentActivity.class));
                    return;
                }
                selector.openWriteMessage(
                        product.data.id,
                        product.data.plans.get(0).plan_id,
                        product.data.ticket_id,
                        product.data.plans.get(0).plan_reference_price,
                        product.data.product_name,
                        product.data.product_intro,
                        product.data.product_attention);
                break;
            }
            case R.id.btn_favorite:
                if (productItem != null) {
                    // Toggles: with no stored record a new one is built and saved; otherwise the
                    // stored one is deleted and cleared.
                    if (favorite == null) {
                        favorite = new ListItemInfoForFavInfo();
                        favorite.setName(productItem.getName());
                        favorite.setCoverImg(productItem.getCoverImage());
                        // Prices are stored as two-decimal strings, e.g. 12.5 becomes "12.50"; the
                        // old price goes into the created field.
                        favorite.setPrice(String.format("%.2f", productItem.getPrice()));
                        favorite.setCreated(String.format("%.2f", productItem.getOldPrice()));
                        favorite.setChannel_id(channelId);
                        favorite.setCategoryIds(productId + "");
                        favorite.setChannel_name(channelName);
                        // Uses the same key format that start() searches for, so the star state is
                        // restored on the next visit.
                        favorite.setKey(channelId + channelName + productItem.getId());

                        // saveBindId writes the generated id back into favorite, which the later
                        // delete of the same object uses.
                        favoriteDb.saveBindId(favorite);
                        titleStar.setImageResource(R.drawable.stared_icon_white);
                        titleStarTheme.setImageResource(R.drawable.stared_icon);

                        showToast("收藏成功");
                    } else {
                        favoriteDb.delete(favorite);
                        titleStar.setImageResource(R.drawable.star_icon_white);
                        titleStarTheme.setImageResource(R.drawable.star_icon_yellow);
                        favorite = null;
                        showToast("已取消收藏");
                    }
                }

                break;
            case R.id.title_share_tr:
                // Sharing needs the loaded product, so taps before loading are ignored.
                if (product == null) {
                    break;
                }
                ShareBuilder shareBuilder = ShareManager.getInstance();
                shareBuilder.setShareContent(product.data.product_intro);
                // An image is added only when the product has at least one picture, and only the
                // first one is used.
                if (product.data.pics.length > 0) {
                    shareBuilder.setImagePath("http://images.example:8080/" + product.data.pics[0]);
                }
                shareBuilder.setTargetUrl(product.data.shareUrl);
                shareBuilder.setTitle(product.data.product_name);
                ShareFragment.newInstance(shareBuilder).show(getFragmentManager(), "");
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Converts the zero-based page index to a human count, e.g. index 2 of 5 shows "3/5".
            pagerCountText.setText((index + 1) + "/" + pictureCount);
        }

    }

    /**
     * Holds the views of the inflated content layout, binds product data into them and handles the
     * intro and attention toggles.
     */
    private class ProductViews {

        @ViewInject(id = R.id.data_layout)
        View dataLayout;
        @ViewInject(id = R.id.comment_list)
        ViewGroup commentList;

        @ViewInject(id = R.id.tv_product_name)
        TextView productName;
        @ViewInject(id = R.id.tv_product_price)
        TextView productPrice;
        @ViewInject(id = R.id.tv_product_old_price)
        TextView productOldPrice;

        @ViewInject(id = R.id.copies)
        TextView copiesText;

        @ViewInject(id = R.id.discount_deadline)
        TextView discountDeadline;

        @ViewInject(id = R.id.tv_product_content)
        TextView productIntro;

        @ViewInject(id = R.id.shop_address)
        TextView shopAddress;

        @ViewInject(id = R.id.set_meal)
        TextView setMealText;

        @ViewInject(id = R.id.selling_point)
        TextView sellingPoint;

        @ViewInject(id = R.id.valid_date)
        TextView validDate;

        @ViewInject(id = R.id.attention)
        TextView attentionText;

        @ViewInject(id = R.id.attention_layout)
        View attentionLayout;

        @ViewInject(id = R.id.attention_icon)
        View attentionIcon;


        @ViewInject(id = R.id.btn_product_content_more)
        View contentMoreBtn;
        @ViewInject(id = R.id.btn_product_content_more_down)
        View contentMoreDownIcon;
        @ViewInject(id = R.id.btn_product_content_more_up)
        View contentMoreUpIcon;

        @ViewInject(id = R.id.like_list_title_txt)
        TextView likeListTitle;

        @ViewInject(id = R.id.comment_count_tv)
        TextView commentCount;

        @ViewInject(id = R.id.like_list)
        LinearLayout likeList;

        @ViewInject(id = R.id.lepai_store)
        TextView shopName;

        public ProductViews(View view) {
            // Binds the annotated fields to views found in the given content view rather than the
            // activity layout.
            FinalActivity.initInjectedView(this, view);
        }

        public void onShowAttention(View view) {
            logger.log("onShowAttention()");
            // Shows or hides the attention text and sets the icon to an absolute angle: 90 degrees
            // when open, 0 when closed.
            if (attentionLayout.getVisibility() == View.GONE) {
                attentionLayout.setVisibility(View.VISIBLE);
                attentionIcon.animate().rotation(90).setDuration(300L);
            } else {
                attentionLayout.setVisibility(View.GONE);
                attentionIcon.animate().rotation(0).setDuration(300L);
            }
        }

        public void onMoreContent(View view) {
            logger.log("onContentMore");
            // Either way the arrow turns by a further 180 degrees, so it flips on every tap.
            if (contentMaxLines == 4) {
                TextAnimator.expand(productIntro);
                contentMaxLines = Integer.MAX_VALUE;
                contentMoreDownIcon.animate().rotationBy(180).setDuration(300L);
            } else {
                TextAnimator.collapse(productIntro, 4);
                contentMaxLines = 4;
                contentMoreDownIcon.animate().rotationBy(180).setDuration(300L);
            }
        }

        public void bindProduct(LePaiProduct product) {
            // Prepares the product first, then swaps the loading fragment for the data area and
            // publishes the product for the click handlers.
            product.pretreat();
            getFragmentManager().beginTransaction().hide(norecordFragment).commit();
            dataLayout.setVisibility(View.VISIBLE);
            LePaiCommodityDetail.this.product = product;

            String[] pictures = product.data.pics;
            // The counter starts at "1/n" only when there is at least one picture; the pager
            // listener updates it afterwards.
            pictureCount = pictures.length;
            if (pictureCount > 0) {
                pagerCountText.setText("1/" + pictureCount);
            }
            // The list the adapter was built on is refilled in place, so the adapter sees the new
            // pictures.
            pictureViews.clear();
            for (String pictureUrl : pictures) {
                ImageView picture = new ImageView(LePaiCommodityDetail.this);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderHelper.displayImage(pictureUrl, picture);
                pictureViews.add(picture);
            }

            productName.setText(product.data.product_name);

            PriceFormat.setPrice(productPrice, product.data.productReferencePrice);
            PriceFormat.setPriceText(productOldPrice, product.data.productRackPrice, true);

            copiesText.setText(product.data.product_sell_count + getString(R.string.copies));
            discountDeadline.setText(product.data.product_discount_deadline);
            productIntro.setText(product.data.product_intro);
            // Short intros, under 100 characters, get bottom padding equal to the top padding,
            // lose the more button and are never clipped.
            if (product.data.product_intro.length() < 100) {
                productIntro.setPadding(productIntro.getPaddingLeft(),
                        productIntro.getPaddingTop(), productIntro.getPaddingRight(),
                        productIntro.getPaddingTop());

                contentMoreBtn.setVisibility(View.GONE);
                productIntro.setMaxLines(Integer.MAX_VALUE);
            }

            String address = product.data.shop_address;
            // When a service time exists, it is trimmed and added on its own line below the
            // address.
            if (product.data.shop_service_time != null) {
                address = address + "\n" + product.data.shop_service_time.trim();
            }

            shopAddress.setText(address);

            int planCount = product.data.plans.size();
            StringBuilder sb = new StringBuilder();
            // Numbers the plans with no trailing line break, e.g. plans A and B become "1、A\n2、B".
            for (int i = 0; i < planCount; i++) {
                sb.append(i + 1).append("、").append(product.data.plans.get(i).plan_name);
                if (i < planCount - 1) {
                    sb.append("\n");
                }
            }
            setMealText.setText(sb.toString());
            sellingPoint.setText(product.data.product_selling_point);
            validDate.setText(product.data.product_valid_date);

            shopName.setText(product.data.shop_name);
            attentionText.setText(product.data.product_attention);

            ArrayList<LePaiProduct.Plan> plans = product.data.plans;
            // With plans, the bottom bar shows the set-meal button instead of buy-now; without
            // them the bar is hidden.
            if (plans != null && !plans.isEmpty()) {
                bottomBarNowBuy.setVisibility(View.GONE);
                btnShowSetMeal.setVisibility(View.VISIBLE);
                hasPlans = false;
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                //没有套餐，不显示底部bar
                bottomBar.setVisibility(View.GONE);
            }

            // The adapter is attached on the first bind with pictures; later binds only notify it
            // of the changed list.
            if (pictureViews.size() > 0) {
                if (viewPager.getAdapter() == null) {
                    viewPager.setAdapter(pictureAdapter);
                } else {
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

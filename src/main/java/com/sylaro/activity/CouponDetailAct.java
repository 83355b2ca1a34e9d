/*
 * Shows one coupon's details and lets a logged-in user claim it. onCreate first runs loadDetail,
 * which reads the CouponData passed in the Intent and requests the full detail with request id
 * TYPE_DETAIL. Only then are the title-bar and detail holders built, since both colour themselves
 * from couponData. Responses come back through onStatusError and onError and are routed by request
 * id. A detail response fills DetailHolder and enables the share and claim controls. A claim
 * response marks the button as claimed.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.DateUtils;
import com.sylaro.util.ScreenUtils;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.CouponAdapter;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CouponDetailInfo;
import com.sylaro.entity.CouponInfo;
import com.sylaro.fragment.NotRecordFragment;
import com.sylaro.fragment.WebViewFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.network.ResponseListener;
import com.sylaro.network.coupon.CouponApi;
import com.sylaro.widget.FilletImageView;
import com.sylaro.widget.RoundImageView;

import java.net.HttpURLConnection;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CouponDetailAct extends GoBaseActivity implements ResponseListener {

    /**
     * Intent key under which CouponAct puts the Serializable CouponData before starting this
     * screen.
     */
    public static final String EXTRA_DETAIL_DATA = "detail_data";
    /**
     * These are passed to CouponApi as request ids and come back in onStatusError and onError.
     */
    private static final int TYPE_RECEIVE = 2;
    private static final int TYPE_DETAIL = 1;
    CouponApi couponApi;
    @ViewInject(id = R.id.root_view)
    LinearLayout rootView;
    AppLogger logger = AppLogger.getInstance();
    CouponInfo.CouponData couponData;
    /**
     * Starts as an empty object and is replaced by the parsed detail in onStatusError. Sharing
     * reads it, and the share control stays disabled until that replacement happens.
     */
    CouponDetailInfo.CouponDetailData detailData = new CouponDetailInfo.CouponDetailData();
    private WebViewFragment webFragment;

    private DetailHolder detailHolder;
    private TitleBarHolder titleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_detail_layout);

        // Must run before the holders, because both holder constructors index the colour table
        // with couponData.getColorId().
        loadDetail();

        titleHolder = new TitleBarHolder(getWindow().getDecorView());
        detailHolder = new DetailHolder(getWindow().getDecorView());
    }

    private void loadWebContent(String url) {
        // webFragment is assigned in the DetailHolder constructor; the string passed here is the
        // detail's getDetails() value from bindData.
        webFragment.loadHtml(url);
    }

    /**
     * Restyles the shared title bar in the coupon's colour with white icons and text, and builds
     * the share link.
     */
    class TitleBarHolder {

        @ViewInject(id = R.id.top_view)
        RelativeLayout topView;
        @ViewInject(id = R.id.backImg)
        ImageView backImage;
        @ViewInject(id = R.id.shareTv)
        ImageView shareImage;
        @ViewInject(id = R.id.title_txt)
        TextView titleText;
        @ViewInject(id = R.id.shareLv)
        LinearLayout shareLayout;
        @ViewInject(id = R.id.line)
        View lineView;

        public TitleBarHolder(View parent) {
            FinalActivity.initInjectedView(this, parent);
            titleText.setText("优惠详情");

            // Sharing stays disabled until the detail response succeeds, when onStatusError
            // enables it, so the share click never sees the empty initial detailData.
            shareLayout.setEnabled(false);
            lineView.setVisibility(View.GONE);
            topView.setBackgroundColor(getResources()
                    .getColor(CouponAdapter.COUPON_COLORS[couponData.getColorId()%CouponAdapter.COUPON_COLORS.length]));
            backImage.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_white));
            shareImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.share_icon_white));
            titleText.setTextColor(getResources().getColor(R.color.fFont_color_ffffff));
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The title, the built link and the image all come from the latest detailData.
                    ShareUtils.sharePic(CouponDetailAct.this, detailData.getTitle(), buildShareUrl(detailData.getShareUrl()), detailData.getImageUrl(), "来自示例应用");
                }
            });

        }

        /**
         * Returns "" for a null url. A relative url gets the fixed site prefix, then couponId and
         * bgColorValue query parameters are added, with "0x" stripped from the colour. Example:
         * "s/c.html", coupon 5 and colour "0xff8800" give the prefix plus
         * "s/c.html?couponId=5&bgColorValue=ff8800".
         */
        final String buildShareUrl(String url) {
            String shareUrl = "";
            if (url == null) {
                return shareUrl;
            }
            shareUrl += url;
            if (!shareUrl.startsWith("http")) {
                shareUrl = "http://www.shop.example/" + shareUrl;
            }
            // A url that already ends in "?" gets the parameters appended directly, which avoids a
            // doubled "??".
            if (shareUrl.endsWith("?")) {
                shareUrl += "couponId=" + detailData.getCouponId() + "&" +
                        "bgColorValue=" + couponData.getBgColorValue().replace("0x", "");
            } else {
                shareUrl += "?" + "couponId=" + detailData.getCouponId() + "&" +
                        "bgColorValue=" + couponData.getBgColorValue().replace("0x", "");
            }
            return shareUrl;
        }
    }

    /**
     * Holds the coupon body views. It fills them from the detail response in bindData and sends
     * the claim request from the get button.
     */
    class DetailHolder {
        @ViewInject(id = R.id.top_icon)
        ImageView topIcon;
        @ViewInject(id = R.id.name_txt)
        TextView nameText;
        @ViewInject(id = R.id.shop_name_txt)
        TextView shopNameText;
        @ViewInject(id = R.id.valid_date_txt)
        TextView validDateText;
        @ViewInject(id = R.id.read_mun_txt)
        TextView readsText;
        @ViewInject(id = R.id.remain_num_txt)
        TextView remainText;
        @ViewInject(id = R.id.semicircle_left)
        FilletImageView semicircleLeft;
        @ViewInject(id = R.id.semicircle_right)
        FilletImageView semicircleRight;
        @ViewInject(id = R.id.get_color)
        RoundImageView colorView;
        @ViewInject(id = R.id.get_txt)
        TextView getButton;
        @ViewInject(id = R.id.get_btn_parent)
        FrameLayout getBtnParent;
        @ViewInject(id = R.id.parent_view)
        View parentView;

        private NotRecordFragment notRecordFragment;

        public DetailHolder(View root) {
            FinalActivity.initInjectedView(this, root);

            // The banner keeps a 0.5625 height-to-width ratio across the screen width minus 12dp
            // margins on each side. For example, 1080px wide at 3px per dp gives (1080 - 72) *
            // 0.5625 = 567px.
            topIcon.getLayoutParams().height = (int) ((MainApplication.screenWidth - (ScreenUtils.dpToPx(CouponDetailAct.this, 12) * 2)) * 0.5625);

            // The page background, both semicircle cut-outs and the button colour swatch all use
            // the same colour table entry as the title bar.
            rootView.setBackgroundColor(getResources()
                    .getColor(CouponAdapter.COUPON_COLORS[couponData.getColorId() % CouponAdapter.COUPON_COLORS.length]));
            semicircleRight.setBackgroundColor(getResources()
                    .getColor(CouponAdapter.COUPON_COLORS[couponData.getColorId() % CouponAdapter.COUPON_COLORS.length]));
            semicircleLeft.setBackgroundColor(getResources()
                    .getColor(CouponAdapter.COUPON_COLORS[couponData.getColorId() % CouponAdapter.COUPON_COLORS.length]));

            webFragment = (WebViewFragment) getFragmentManager()
                    .findFragmentById(R.id.content_wv);
            webFragment.setWebBackgroundColor(0);
            notRecordFragment = (NotRecordFragment) getFragmentManager().findFragmentById(R.id.not_record_fragment);

            colorView.setRectAdius(4);
            colorView.setBackgroundColor(getResources()
                    .getColor(CouponAdapter.COUPON_COLORS[couponData.getColorId() % CouponAdapter.COUPON_COLORS.length]));

            // The button stays disabled until the detail arrives. onStatusError enables it, and
            // bindData may disable it again.
            getButton.setEnabled(false);
            getButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 if (couponData != null) {
                                                     //领取
                                                     if (AuthenicateCenter.isLogin(CouponDetailAct.this, BaseActivity.REQUEST_LOGIN, MainApplication.LOGIN_GET)) {
                                                         couponApi.obtainCoupon(couponData.getCouponId(), TYPE_RECEIVE, CouponDetailAct.this);
                                                         showLoading();
                                                     }

                                                 }
                                             }
                                         }
            );
        }

        public void bindData(CouponDetailInfo.CouponDetailData data) {
            ImageLoaderHelper.displayImage(data.getImageUrl(), topIcon);
            nameText.setText(data.getTitle());
            shopNameText.setText(data.getShopNameForShort());
            validDateText.setText("有效日期：" + DateUtils.formatDate(data.getValidDate()));
            String moreRemark = "";
            // The count gets a "+" suffix above 1000: 1500 reads shown as "1500+", while exactly
            // 1000 shows without it.
            if (data.getReads() > 1000) {
                moreRemark += "+";
            }
            readsText.setText("阅读人数：" + data.getReads() + moreRemark);
            remainText.setText("剩余数量：" + data.getRemain());
            loadWebContent(data.getDetails());

            logger.debug("%s==%s", data.isOutDate(), data.isObtained());
            if (data.isObtained()) {
                getButton.setText("已领取");
                getButton.setBackgroundResource(R.drawable.border_fillet_grad_coupon);
                getButton.setEnabled(false);

            }
            // This check runs after the claimed check, so a coupon that is both claimed and
            // expired ends up labelled expired; either way the button is disabled.
            if (data.isOutDate()) {
                getButton.setText("已过期");
                getButton.setBackgroundResource(R.drawable.border_fillet_grad_coupon);
                getButton.setEnabled(false);
            }
            // The share control, claim button area and content area are only revealed once real
            // detail data has been bound.
            titleHolder.shareLayout.setVisibility(View.VISIBLE);
            getBtnParent.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStatusError(int requestId, String response) {

        // The request id picks the branch. TYPE_DETAIL enables the button and share first, then
        // parses and binds. TYPE_RECEIVE is treated as a successful claim and locks the button in
        // the claimed style.
        switch (requestId) {
            case TYPE_DETAIL:
                notRecordFragment.hideAll();
                detailHolder.getButton.setEnabled(true);
                titleHolder.shareLayout.setEnabled(true);

                CouponDetailInfo detailInfo = CouponDetailInfo.createInstanceByJson(response);
                // A response that fails to parse, or that has no data part, leaves the controls
                // enabled but binds nothing, so the content stays hidden.
                if (detailInfo != null) {
                    detailData = detailInfo.getData();
                    if (detailData != null) {
                        detailHolder.bindData(detailData);
                    }
                }
                break;
            case TYPE_RECEIVE:
                hideLoading();
                ToastUtil.showToast(this, "领取成功！");
                detailHolder.getButton.setText("已领取");
                detailHolder.getButton.setBackgroundResource(R.drawable.border_fillet_grad_coupon);
                detailHolder.getButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onError(int requestId, int statusCode, String error) {
        switch (requestId) {
            case TYPE_DETAIL:
                notRecordFragment.hideAll();
                ToastUtil.showToast(this, error);
                break;
            case TYPE_RECEIVE:
                hideLoading();
                // A 401 reply to a claim is not shown as a toast; every other claim error is.
                if (statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                    ToastUtil.showToast(this, error);
                }
                break;

        }
    }

    private void loadDetail() {
        couponApi = new CouponApi(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing Intent or extra leaves couponData null, and then no detail request is
            // sent.
            couponData = (CouponInfo.CouponData) intent.getSerializableExtra(EXTRA_DETAIL_DATA);
        }
        if (couponData != null) {
            notRecordFragment.showLoading();
            couponApi.getCouponDetail(couponData.getCouponId(), TYPE_DETAIL, CouponDetailAct.this);
        }
    }
}

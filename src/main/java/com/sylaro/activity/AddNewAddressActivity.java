/*
 * Collects a shipping address in a form and either creates it or edits an existing one. When the
 * intent's "category" extra equals "ManageAddress", start() fills the fields and area from the
 * AddressData extra, and the finish button sends an update keyed by that address's id; otherwise
 * it sends a create. The finish click runs validateInput first, which copies the inputs into the
 * shared fields that the request methods then read. This activity is the ResponseListener for both
 * requests: on success it stores a flag and closes, and on failure it hides the progress overlay
 * and shows the message.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.DateUtils;
import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.AddressData;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.AreaPickerPopup;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 *  AddNewAddressActivity的功能：
 *  #1 新建地址
 *  #2 编辑地址
 *  
 */
public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    @ViewInject(id = R.id.topfinishLv)
    LinearLayout finishLayout;
    @ViewInject(id = R.id.topfinishTv)
    TextView finishText;
    @ViewInject(id = R.id.layout_addAddress)
    LinearLayout addAddressLayout;
    @ViewInject(id = R.id.ll_choose_area)
    RelativeLayout chooseAreaLayout;
    @ViewInject(id = R.id.tv_dirtrict)
    TextView districtText;
    @ViewInject(id = R.id.name_et)
    EditText nameEdit;
    @ViewInject(id = R.id.phone_et)
    EditText phoneEdit;
    @ViewInject(id = R.id.mailbox)
    EditText mailboxEdit;
    @ViewInject(id = R.id.address_tv)
    EditText addressEdit;
    @ViewInject(id = R.id.code_tv)
    EditText zipCodeEdit;
    
    @ViewInject(id = R.id.delete_name_btn)
    ImageView deleteNameButton;
    @ViewInject(id = R.id.delete_phone_btn)
    ImageView deletePhoneButton;
    @ViewInject(id = R.id.delete_mailbox_btn)
    ImageView deleteMailboxButton;
    @ViewInject(id = R.id.delete_address_btn)
    ImageView deleteAddressButton;
    @ViewInject(id = R.id.delete_code_btn)
    ImageView deleteCodeButton;
    
    AppLogger logger = AppLogger.getLogger(AddNewAddressActivity.class);
    private ProgressBarToast progressBarToast;
    /**
     * province, city and district start with preset values, so the area line and a create request
     * carry an area even before any is chosen; edit mode overwrites them from the address.
     */
    String name, province = "安徽省", city = "安庆市", district = "枞阳县", phone, email, detailAddress, zipCode;
    private String category = "";
    private AddressData address;
    AreaPickerPopup loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews reads the @ViewInject fields right after this call, so setupActivity must have
        // bound them by then.
        super.setupActivity(savedInstanceState, R.layout.acty_quotationdetailaddnewaddress);
        setTitleText("新建收货地址");
        setBackVisible(true);
        initViews();
        bindListeners();
    }

    /**
     * The area row gets its own listener object built with this activity, while the finish button
     * goes through this class's onClick.
     */
    private void bindListeners() {
        finishLayout.setOnClickListener(this);
        chooseAreaLayout.setOnClickListener(new AddressPickerClickListener(this));
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getStringExtra("category");
            // Edit mode dereferences this address in start(), so a "ManageAddress" launch needs
            // the AddressData extra.
            address = (AddressData) getIntentSerializable("AddressData");
            start();
        }
        // Each text field is paired by array position with its delete icon (for example phoneEdit
        // with deletePhoneButton), so both arrays must keep the same order.
        FormFieldBinder.bindFieldsWithButton(new EditText[] {nameEdit, phoneEdit, mailboxEdit, addressEdit, zipCodeEdit}, new ImageView[] {deleteNameButton, deletePhoneButton, deleteMailboxButton, deleteAddressButton, deleteCodeButton}, null);
        finishText.setText("完成");
        // Runs after start(), so it shows either the preset area or the one loaded from the edited
        // address, joined by two spaces.
        districtText.setText(province + "  " + city + "  " + district);
        finishLayout.setVisibility(View.VISIBLE);
        // The progress overlay is a fragment declared in the layout; showProgress and hideProgress
        // each toggle it in their own transaction.
        progressBarToast = (ProgressBarToast) getFragmentManager().findFragmentById(R.id.progressBar_toash);
    }

    public void start() {
        if (AppUtils.equalsSafe(category, "ManageAddress")) {
            setTitleText("编辑收货地址");
            setTextAndSelect(nameEdit, address.getName());
            setTextAndSelect(phoneEdit, address.getMobile());
            setTextAndSelect(mailboxEdit, address.getEmail());
            setTextAndSelect(addressEdit, address.getAddress());
            setTextAndSelect(zipCodeEdit, address.getZipCode());
            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();
            districtText.setText(province + "  " + city + "  " + district);
        }
    }

    /**
     * Puts the cursor at the end of the loaded text; the value must be non-null because its length
     * is read.
     */
    private void setTextAndSelect(EditText editText, String string) {
        editText.setText(string);
        editText.setSelection(string.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topfinishLv:
                // Validation also fills name, phone, email, detailAddress and zipCode, which
                // updateAddress and addAddress send, so it must run before either request.
                boolean isLegal = validateInput();
                if (isLegal) {
                    if (AppUtils.equalsSafe(category, "ManageAddress")) {
                        updateAddress();
                    } else {
                        addAddress();
                    }
                }
                break;
        }
    }

    private void updateAddress() {
        showProgress();
        // The address's existing default flag is passed through unchanged, turned into a string by
        // concatenation.
        UserApi.updateMyAddress(this, address.getId(), detailAddress, province, city, district, phone, name, zipCode, address.getIsDefault() + "", email);
    }

    private void addAddress() {
        showProgress();
        UserApi.createAddress(this, province, city, district, name, phone, detailAddress, zipCode, email);
    }

    public void showProgress() {
        getFragmentManager().beginTransaction().show(progressBarToast).commit();
    }

    public void hideProgress() {
        getFragmentManager().beginTransaction().hide(progressBarToast).commit();
    }

    /**
     * Checks run in a fixed order and only the first problem is toasted: empty name, phone, email,
     * detail address and zip code, then phone format, then email format. Only the detail address
     * is trimmed, so a name of a single space counts as filled. Returns true only when every check
     * passes.
     */
    private boolean validateInput() {
        name = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        email = mailboxEdit.getText().toString();
        detailAddress = addressEdit.getText().toString().trim();
        zipCode = zipCodeEdit.getText().toString();
        if (AppUtils.equalsSafe(name, "")) {
            ToastUtil.showToast(this, "请输入姓名");
        } else if (AppUtils.equalsSafe(phone, "")) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else if (AppUtils.equalsSafe(email, "")) {
            ToastUtil.showToast(this, "请输入邮箱");
        } else if (AppUtils.equalsSafe(detailAddress, "")) {
            ToastUtil.showToast(this, "请输入详细地址");
        } else if (AppUtils.equalsSafe(zipCode, "")) {
            ToastUtil.showToast(this, "请输入邮编");
        } else {
        	// Patterns.PHONE is Android's general phone-number pattern, so input like "123-4567"
        	// passes as well as a plain run of digits.
        	if(!Patterns.PHONE.matcher(phone).matches()){
    			ToastUtil.showToast(this, "请输入正确的手机号码！");
    		}else if(!DateUtils.isEmail(email)){
    			ToastUtil.showToast(this, "请输入正确的邮箱！");
        }else return true;
        }
        return false;
    }

    @Override
    public void onSuccess ( int requestCode, String data){
        switch (requestCode) {
            case 111:
            	// Both handled request codes succeed the same way: a true flag is stored under
            	// "isUpataManageAddress" in PreferenceDataPool and the screen closes.
            	new PreferenceDataPool(AddNewAddressActivity.this).putObject("isUpataManageAddress", true);
                finish();
                hideProgress();
                break;
            case 113:
            	new PreferenceDataPool(AddNewAddressActivity.this).putObject("isUpataManageAddress", true);
            	finish();
                hideProgress();
                break;
        }
    }

    @Override
    public void onFailure ( int requestCode, int responseCode, String msg){
        // Request codes other than 111 and 113 fall through with no action.
        switch (requestCode) {
            case 111:
                hideProgress();
                ToastUtil.showToast(this, msg);
                break;
            case 113:
                hideProgress();
                ToastUtil.showToast(this, msg);
                break;
        }
    }
}

/*
 * Sends the account, address, launch-ad and home-data requests. Each method builds an AjaxParams
 * form, resolves its endpoint by passing its request code through urlIndex into USER_ADDRESS_URLS,
 * and calls ApiClient.sendRequest with the URL, form, code and listener. Password arguments pass
 * through MainApplication.encrypt, with a login identifier as the third argument, before they are
 * put in the form. The address calls and updateUserInfo read MainApplication.accessToken at call
 * time. Login, register, resetPassword, getSmsCode, the launch ad and home data send no token.
 */
package com.sylaro.h.api;

import android.view.View;

import com.sylaro.callback.ApiClient;
import com.sylaro.callback.ListResponseHandler;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

/**
 * 用户与地址API
 */
public class UserApi {
    public static final String BASE_URL = "http://www.shop.example:8080/";
    
    /**
     * Entry i serves request code 110 + i, so RESET_PASSWORD_CODE 118 reads index 8, the resetPwd
     * path. The 11 entries cover codes 110 to 120, so a new endpoint has to be appended together
     * with code 121 to keep the mapping.
     */
    public static final String[] USER_ADDRESS_URLS = new String[] {
        BASE_URL + "server/api/user/public/login",
        BASE_URL + "server/api/address/custom/createAddress",
        BASE_URL + "server/api/address/custom/getMyAddresses",
        BASE_URL + "server/api/address/custom/updateMyAddress",
        BASE_URL + "server/api/address/custom/deleteMyAddress",
        BASE_URL + "server/api/user/public/regist",
        BASE_URL + "server/api/activateCode/public/getSmsCode",
        BASE_URL + "server/api/user/custom/updateUserInfo",
        BASE_URL + "server/api/user/public/resetPwd",
        BASE_URL + "server/api/app/public/getLaunchAdImage",
        BASE_URL + "server/api/home/public/getHomeDataList",
    };

    
    // 调用日志中查看
    static final AppLogger LOGGER = AppLogger.getLogger(UserApi.class);

    public static final int LOGIN_CODE = 110;
    public static final int CREATE_ADDRESS_CODE = LOGIN_CODE + 1;
    public static final int GET_ADDRESSES_CODE = LOGIN_CODE + 2;
    public static final int UPDATE_ADDRESS_CODE = LOGIN_CODE + 3;
    public static final int DELETE_ADDRESS_CODE = LOGIN_CODE + 4;
    public static final int REGISTER_CODE = LOGIN_CODE + 5;
    public static final int SMS_CODE_CODE = LOGIN_CODE + 6;
    public static final int UPDATE_USER_CODE = LOGIN_CODE + 7;
    public static final int RESET_PASSWORD_CODE = LOGIN_CODE + 8;
    public static final int LAUNCH_AD_CODE = LOGIN_CODE + 9;
    public static final int HOME_DATA_CODE = LOGIN_CODE + 10;
    /**
     * LOGIN_CODE_ALT equals 110 and therefore resolves to the login endpoint.
     */
    public static final int LOGIN_CODE_ALT = LOGIN_CODE;

    /**
     * Subtracts 110, so HOME_DATA_CODE 120 maps to index 10 and LOGIN_CODE to 0.
     */
    private static int urlIndex(int code) {
        return code - LOGIN_CODE;
    }

    /**
     * 密码登录
     */
    public static void login(ResponseListener responder, String username, String password) {
    	
    	// The password is passed through encrypt with the username as the third argument, and the
    	// result is sent as password. The username itself goes out as userIdentifier.
    	String userPwd = MainApplication.encrypt(password, null, username);

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userIdentifier", username);
        params.put("password", userPwd);
        
        String url = USER_ADDRESS_URLS[urlIndex(LOGIN_CODE)];
        int requestCode = LOGIN_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 注册用户，以手机号作为用户标识
     */
    public static void register(ResponseListener responder, String name, String password, String check_code, String phone, String email, View loadView, View emptyView) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        
        // The phone number serves as userIdentifier, as the phone field, and as the third argument
        // when encrypting the password.
        params.put("userIdentifier", phone);
        params.put("password", MainApplication.encrypt(password, null, phone));
        
        params.put("smsCode", check_code);
        params.put("phone", phone);
        params.put("email", email);
        
        String url = USER_ADDRESS_URLS[urlIndex(REGISTER_CODE)];
        int requestCode = REGISTER_CODE;
        // As in list calls, the listener is wrapped in a ListResponseHandler together with the two
        // views.
        ListResponseHandler handler = new ListResponseHandler(responder, loadView, emptyView);
        ApiClient.sendRequest(url, params, requestCode, handler);
    }
    
    public static void resetPassword(ResponseListener responder, String email, String newPassword, String check_code) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // The first string argument is sent under the phone key and also passed to encrypt for
        // newPassword. check_code travels as smsCode.
        params.put("phone", email);
        params.put("newPassword", MainApplication.encrypt(newPassword, null, email));
        
        params.put("smsCode", check_code);
        
        String url = USER_ADDRESS_URLS[urlIndex(RESET_PASSWORD_CODE)];
        int requestCode = RESET_PASSWORD_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 更新用户信息，为 null 的参数不提交
     */
    public static void updateUserInfo(ResponseListener responder, String phone, String nickName, String oldPassword, String newPassword, String deviceToken) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // Each null argument is left out of the form, so only the fields a caller supplies are
        // changed.
        if (phone != null) {
            params.put("phone", phone);
        }

        if (nickName != null) {
            params.put("nickName", nickName);
        }

        // The password pair is sent only when both values are non-null. For example, oldPassword
        // set with newPassword null sends neither. Both values are encrypted with phone as the
        // third argument.
        if (oldPassword != null && newPassword != null) {
            params.put("oldPassword", MainApplication.encrypt(oldPassword, null, phone));
            params.put("newPassword", MainApplication.encrypt(newPassword, null, phone));
        }

        if (deviceToken != null) {
            params.put("deviceToken", deviceToken);
        }

        // The token is added unconditionally, so a call with all four optional values null still
        // sends a form holding only access_token.
        params.put("access_token", MainApplication.accessToken);

        String url = USER_ADDRESS_URLS[urlIndex(UPDATE_USER_CODE)];
        int requestCode = UPDATE_USER_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /** 更新用户信息，不含 deviceToken */
    public static void updateUserInfoWithoutDeviceToken(ResponseListener responder, String phone, String nickName, String oldPassword, String newPassword) {
        // Passing null for deviceToken keeps that key out of the form.
        updateUserInfo(responder, phone, nickName, oldPassword, newPassword, null);
    }

    /** 更新 deviceToken */
    public static void registerDeviceToken(ResponseListener responder, String deviceToken) {
        // Phone, nickname and both passwords are null and omitted, so only deviceToken and the
        // token are sent.
        updateUserInfo(responder, null, null, null, null, deviceToken);
    }

    /**
     * 获取手机验证码
     */
    public static void getSmsCode(ResponseListener responder, String mobile, String type) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // Phone and codeType are sent as given, with no access token.
        params.put("phone", mobile);
        params.put("codeType", type);

        String url = USER_ADDRESS_URLS[urlIndex(SMS_CODE_CODE)];
        int requestCode = SMS_CODE_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 创建地址
     */
    public static void createAddress(ResponseListener responder, String provinceId, String cityId, String area, String addName, String addPhone, String addDetail, String zipCode, String email) {
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        // Arguments are renamed for the server: addDetail becomes address, provinceId becomes
        // province, cityId becomes city, area becomes district, addPhone becomes mobile and
        // addName becomes name.
        params.put("address", addDetail);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", area);
        params.put("mobile", addPhone);
        params.put("name", addName);
        params.put("zipCode", zipCode);
        params.put("email", email);

        String url = USER_ADDRESS_URLS[urlIndex(CREATE_ADDRESS_CODE)];
        int requestCode = CREATE_ADDRESS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 获取我的地址，带加载与空视图
     */
    public static void getMyAddressesWithViews(ResponseListener responder, int pageIndex, int pageSize, View loadView, View emptyView) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);

        String url = USER_ADDRESS_URLS[urlIndex(GET_ADDRESSES_CODE)];
        int requestCode = GET_ADDRESSES_CODE;
        // The form, URL and code are the same as in getMyAddresses. This variant differs only in
        // wrapping the listener in a ListResponseHandler with the two views.
        ListResponseHandler handler = new ListResponseHandler(responder, loadView, emptyView);
        ApiClient.sendRequest(url, params, requestCode, handler);
    }

    /**
     * 获取我的地址
     */
    public static void getMyAddresses(ResponseListener responder, int pageIndex, int pageSize) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);

        String url = USER_ADDRESS_URLS[urlIndex(GET_ADDRESSES_CODE)];
        int requestCode = GET_ADDRESSES_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 修改地址
     */
    public static void updateMyAddress(ResponseListener responder, int addressId, String address, String province, String city,
                                       String district, String mobile, String name, String zipCode,
                                       String isDefault, String email) {
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        // All ten fields are always sent alongside addressId. Each goes through "" + value, so a
        // null argument arrives as the text "null" rather than being omitted.
        params.put("addressId", "" + addressId);
        params.put("address", "" + address);
        params.put("province", "" + province);
        params.put("city", "" + city);
        params.put("district", "" + district);
        params.put("mobile", "" + mobile);
        params.put("name", "" + name);
        params.put("zipCode", "" + zipCode);
        params.put("isDefault", "" + isDefault);
        params.put("email", "" + email);

        String url = USER_ADDRESS_URLS[urlIndex(UPDATE_ADDRESS_CODE)];
        int requestCode = UPDATE_ADDRESS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * Reuses the update endpoint and code but sends only addressId and isDefault, with isDefault
     * as an int, so 1 is sent as "1".
     */
    public static void setDefaultAddress(ResponseListener responder, int addressId, int isDefault) {

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("addressId", "" + addressId);
        params.put("isDefault", "" + isDefault);

        String url = USER_ADDRESS_URLS[urlIndex(UPDATE_ADDRESS_CODE)];
        int requestCode = UPDATE_ADDRESS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }

    /**
     * 删除地址
     */
    public static void deleteMyAddress(ResponseListener responder, int addressId) {
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("access_token", MainApplication.accessToken);
        params.put("addressId", "" + addressId);

        String url = USER_ADDRESS_URLS[urlIndex(DELETE_ADDRESS_CODE)];
        int requestCode = DELETE_ADDRESS_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
    
    public static void getLaunchAdImage(ResponseListener responder, int currentDevice) {
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // currentDevice is the only value sent, with no access token.
        params.put("currentDevice", "" + currentDevice);
        
        String url = USER_ADDRESS_URLS[urlIndex(LAUNCH_AD_CODE)];
        int requestCode = LAUNCH_AD_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
    
    public static void getHomeDataList(ResponseListener responder, int categoryId, int pageIndex, int pageSize) {
    	
    	net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // Category and paging go out as decimal strings, with no access token.
        params.put("categoryId", "" + categoryId);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);        
        
        String url = USER_ADDRESS_URLS[urlIndex(HOME_DATA_CODE)];
        int requestCode = HOME_DATA_CODE;
        ApiClient.sendRequest(url, params, requestCode, responder);
    }
}

/*
 * Builds every server request the app makes. Each endpoint method puts its parameters in an OkGo
 * HttpParams under BASE_PATH and hands them to post, postMultipart or get. Those attach freshly
 * built headers, tag the request with its URL and run it with the caller's callback. Because the
 * tag is the bare URL, a new call to an endpoint cancels any call to the same endpoint still in
 * flight. UserinfoCallback and TradeinfoCallback turn responses into the shared UserinfoBean and
 * TradeinfoBean instances and save them through BeanStore's cache-directory methods.
 */
package com.dorvavio.smartbike.mvp.data;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.instance.BaseHttpHeaderBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.mvp.brand.AppBrand;
import com.dorvavio.smartbike.util.tools.AppUtils;
import com.dorvavio.smartbike.util.tools.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class HttpApi {
    /**
     * Read from the smartbike.api system property, with a built-in fallback; endpoint paths are
     * appended directly, so the value must end with a slash.
     */
    public static final String BASE_PATH = System.getProperty("smartbike.api", "http://api.bikeshare.example/");

 /**
  * Sent as pagesize by getRideList and getRechargeList; it is a mutable static, so changing it
  * affects every later list request.
  */
 public static int pageSize = 10;

    /**
     * Created eagerly, so App.getContext() must be usable when HttpApi is first loaded.
     */
    private static HttpApi instance = new HttpApi();
    private Context context;

    private HttpApi() {
        context = App.getContext();
    }

    public static HttpApi getInstance() {
        return instance;
    }

    /**
     * 扫码开锁
     *
     * @param key_code
     * @param lat
     * @param lon
     * @param callback
     */
    public void ride(String key_code, String lat, String lon, AbsCallback callback) {
        // key_code is the scanned code and lat/lon the rider's position, all sent as form fields
        // in a non-multipart POST.
        String url = BASE_PATH + "share/api_and/ride";
        HttpParams params = new HttpParams();
        params.put("key_code", key_code);
        params.put("lat", lat);
        params.put("lon", lon);

        post(url, params, callback);
    }

    public void returnBike(String lat, String lon, AbsCallback callback) {
        // Sends only the current position; the user is identified by the userid header from
        // buildHeaders, not by a parameter.
        String url = BASE_PATH + "share/api_and/returnbike";

        HttpParams params = new HttpParams();
        params.put("lat", lat);
        params.put("lon", lon);

        post(url, params, callback);
    }

    /**
     * 退款申请
     *
     * @param callback
     */
    public void refund(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/refund";
        // Sends no parameters; the request relies on the headers alone to identify the account.
        HttpParams params = new HttpParams();
        post(url, params, callback);
    }

    /**
     * 上报故障与错误信息
     *
     * @param wrong_id  故障id
     * @param bike_code 车辆编号
     * @param wrong_img 故障图片文件
     * @param lat       故障位置纬度
     * @param lon       故障位置 经度
     */
    public void reportWrongInfo(String wrong_id, String bike_code, String wrong_info, File wrong_img,
                                String lat, String lon, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/wronginfo";
        HttpParams params = new HttpParams();

        // wrong_img is added only when a file is given, and lat/lon only when non-empty, so those
        // fields are absent rather than blank. The request is always multipart so that a file part
        // can be carried.
        params.put("wrong_id", wrong_id);
        params.put("bike_code", bike_code);
        params.put("wrong_info", wrong_info);
        if (wrong_img != null) {
            params.put("wrong_img", wrong_img);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            params.put("lon", lon);
        }
        postMultipart(url, params, true, callback);
    }

    /**
     * 获取骑行状态
     *
     * @param callback
     */
    public void getRideState(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/ridestate";
        HttpParams params = new HttpParams();
        get(url, params, callback);
    }

    /**
     * 获取充值信息
     *
     * @param callback
     */
    public void getRechargeInfo(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/rechargeinfo";
        HttpParams params = new HttpParams();
        get(url, params, callback);
    }

    /**
     * 获取分享信息
     *
     * @param callback
     */
    public void getShare(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/share";
        HttpParams params = new HttpParams();
        get(url, params, callback);
    }

    /**
     * 修改用户基本信息
     *
     * @param nickname 用户昵称
     * @param sex      用户性别
     * @param birthday 用户生日
     * @param callback
     */
    public void changeUserDetail(String nickname, String sex, String birthday, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/changedetail";

        HttpParams params = new HttpParams();

        // Each field is added only when non-empty, so passing null or an empty string for a field
        // leaves it out of the request.
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }

        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }

        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }

        post(url, params, callback);
    }

    /**
     * 修改用户头像
     *
     * @param file     用户图片文件
     * @param callback
     */
    public void uploadUserIcon(File file, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/userico";

        HttpParams params = new HttpParams();
        // Sent as a file part named userico, which is why this uses postMultipart with isMultipart
        // true.
        params.put("userico", file);

        postMultipart(url, params, true, callback);
    }

    /**
     * 骑行列表
     *
     * @param currentPage 当前页数
     * @param callback
     */
    public void getRideList(String currentPage, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/ridelist";

        HttpParams params = new HttpParams();
        // currentPage is passed through as a string; for example "2" with pageSize 10 sends
        // currentpage=2 and pagesize=10 as query parameters.
        params.put("currentpage", currentPage);
        params.put("pagesize", pageSize);

        get(url, params, callback);
    }

    /**
     * 充值列表
     *
     * @param currentPage 当前页数
     * @param callback
     */
    public void getRechargeList(String currentPage, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/rechargelist";

        HttpParams params = new HttpParams();
        params.put("currentpage", currentPage);
        params.put("pagesize", pageSize);

        get(url, params, callback);
    }

    /**
     * 实名认证
     *
     * @param author_name 用户姓名
     * @param author_id   用户身份证号
     * @param callback
     */
    public void authorize(String author_name, String author_id, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/authorize";
        HttpParams params = new HttpParams();
        params.put("author_name", author_name);
        params.put("author_id", author_id);

        post(url, params, callback);
    }

    /**
     * 获取登录用户信息
     *
     * @param callback
     */
    public void getUserInfo(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/userinfo";
        HttpParams params = new HttpParams();
        get(url, params, callback);
    }

    /**
     * 充值
     *
     * @param paysrc    支付来源
     * @param total_fee 金额
     * @param callback
     */
    public void recharge(String paysrc, String total_fee, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/recharge";

        HttpParams params = new HttpParams();
        params.put("paysrc", paysrc);
        params.put("total_fee", total_fee);

        post(url, params, callback);
    }


    /**
     * 支付保证金
     *
     * @param paysrc 支付来源
     * @param type   类型
     * @param callback
     */
    public void deposit(String paysrc, String type, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/deposit";

        HttpParams params = new HttpParams();
        params.put("paysrc", paysrc);
        params.put("type", type);

        post(url, params, callback);
    }

    /**
     * 获取当前地图中包括的车辆 坐标信息
     *
     * @param topleft_lon
     * @param topleft_lat
     * @param bottomright_lon
     * @param bottomright_lat
     * @param callback
     */
    public void getBikeMap(double topleft_lon, double topleft_lat, double bottomright_lon,
                           double bottomright_lat, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/bikemap";

        HttpParams params = new HttpParams();
        // Corners go out as doubles, top-left lon/lat then bottom-right lon/lat. Callers pass
        // longitude before latitude here, unlike ride and returnBike, which take lat first.
        params.put("topleft_lon", topleft_lon);
        params.put("topleft_lat", topleft_lat);
        params.put("bottomright_lon", bottomright_lon);
        params.put("bottomright_lat", bottomright_lat);

        post(url, params, callback);
    }

    /**
     * 获取验证码图片
     *
     * @param callback
     */
    public void validate(AbsCallback callback) {
        // Fetches the image captcha; its ID and the user's answer are later passed to sendSms as
        // imgid and imgcode.
        String url = BASE_PATH + "share/api_and/validate";
        HttpParams params = new HttpParams();

        get(url, params, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param phone   手机号
     * @param imgid   图片验证码ID
     * @param imgcode 图片验证码值
     * @param callback
     */
    public void sendSms(String phone, String imgid, String imgcode, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/sendsms";

        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("imgid", imgid);
        params.put("imgcode", imgcode);

        post(url, params, callback);
    }

    /**
     * 登录或者注册
     *
     * @param phone     手机号
     * @param auth_code 验证码
     * @param from_uid  推荐人ID
     * @param callback
     */
    public void login(String phone, String order_id, String auth_code, String from_uid, AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/login";

        HttpParams params = new HttpParams();

        params.put("phone", phone);
        params.put("order_id", order_id);
        // auth_code is sent under the key code, not auth_code.
        params.put("code", auth_code);
        params.put("from_uid", from_uid);

        // 设备信息
        params.put("version", "1.50");
        // Device details from DeviceUtils accompany a fixed version string, which is independent
        // of the installed version name that getTradeInfo reports.
        params.put("device_type", DeviceUtils.getDeviceType());
        params.put("os_version", DeviceUtils.getOsVersion());
        params.put("uuid", DeviceUtils.getUuid());

        post(url, params, callback);
    }

    /**
     * 交易基本信息
     *
     * @param callback
     */
    public void getTradeInfo(AbsCallback callback) {
        String url = BASE_PATH + "share/api_and/tradeinfo";

        HttpParams params = new HttpParams();
        // Unlike login, this sends the version name AppUtils reads for the app's own package.
        params.put("version", AppUtils.getVersionName(context, context.getPackageName()));

        get(url, params, callback);
    }

    /**
     * Goes through get with empty params, so the file URL is also the tag, and starting a second
     * download of the same URL cancels the first.
     */
    public void downloadFile(String url, FileCallback callback) {
        get(url, new HttpParams(), callback);

    }


    public void post(String url, HttpParams params, AbsCallback callback) {
        // Form-encoded POST: the shared path with isMultipart false.
        postMultipart(url, params, false, callback);
    }

    public void postMultipart(String url, HttpParams httpParams, boolean isMultipart, AbsCallback callback) {
        // Cancels any pending request tagged with this URL before sending. The tag ignores
        // parameters, so two quick getBikeMap calls after the map moves leave only the second one
        // running.
        OkGo.getInstance().cancelTag(url);
        PostRequest postRequest = OkGo.post(url)
                .params(httpParams)
                .headers(buildHeaders())
                .tag(url)
                .isMultipart(isMultipart);
        postRequest.execute(callback);
    }

    public void get(String url, HttpParams httpParams, AbsCallback callback) {
        // Same cancel-by-URL rule as for POST: calling getRideList for page 1 and then at once for
        // page 2 cancels the page-1 request, and its callback may not see a result.
        OkGo.getInstance().cancelTag(url);
        GetRequest getRequest = OkGo.get(url)
                .params(httpParams)
                .headers(buildHeaders())
                .tag(url);
        getRequest.execute(callback);
    }

    /**
     * Rebuilt for each request. BaseHttpHeaderBean.updateInstance() is called first, so user_id,
     * timestamp and sign come from that call rather than from an earlier request; ownerid comes
     * from the current AppBrand.
     */
    private HttpHeaders buildHeaders() {
        BaseHttpHeaderBean headerBean = BaseHttpHeaderBean.updateInstance();
        HttpHeaders httpHeader = new HttpHeaders();
        httpHeader.put("ownerid", "" + AppBrand.current().getOwnerId());
        httpHeader.put("userid", "" + headerBean.getUser_id());
        httpHeader.put("timestamp", "" + headerBean.getTimestamp());
        httpHeader.put("sign", headerBean.getSign());
        return httpHeader;
    }


    /**
     * Parses a userinfo response into UserinfoBean, makes it the shared instance, caches it and
     * posts UserinfoChangedEvent.
     */
    public static class UserinfoCallback extends JsonCallback<UserinfoBean> {
        private String token;

        public UserinfoCallback() {
            super(UserinfoBean.class);
        }

        @Override
        public void onStart(Request<UserinfoBean, ? extends Request> request) {
            super.onStart(request);
            if (UserinfoBean.getInstance() != null
                    && !TextUtils.isEmpty(UserinfoBean.getInstance().getData().getToken())) {
                token = UserinfoBean.getInstance().getData().getToken();
            }
        }

        @Override
        protected void handleResponse(Response<UserinfoBean> response) {
            UserinfoBean bean = response.body();
            // A recorded token is written into the new bean, replacing whatever token the response
            // carried; with no recorded token the response's own value stays.
            if (!TextUtils.isEmpty(token)) {
                bean.getData().setToken(token);
            }
            // The shared instance is replaced and cached before UserinfoChangedEvent is posted, so
            // subscribers that read UserinfoBean.getInstance() see the new data.
            UserinfoBean.setInstance(bean);
            BeanStore.getInstance().save(bean);
            EventBus.getDefault().post(new UserinfoChangedEvent());
        }

    }

    /**
     * Sets the parsed trade info as the shared TradeinfoBean and saves it in the cache directory;
     * unlike UserinfoCallback, it posts no event.
     */
    public static class TradeinfoCallback extends JsonCallback<TradeinfoBean> {

        public TradeinfoCallback() {
            super(TradeinfoBean.class);
        }

        @Override
        protected void handleResponse(Response<TradeinfoBean> response) {
            TradeinfoBean bean = response.body();
            TradeinfoBean.setInstance(bean);
            BeanStore.getInstance().save(bean);
        }
    }

}

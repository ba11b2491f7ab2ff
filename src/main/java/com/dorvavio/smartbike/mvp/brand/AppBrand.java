/*
 * Base of per-brand app settings, picked by matching the running app's package name. forContext
 * builds a fresh list of every known brand and returns the first whose getAppPackage equals the
 * package name ignoring case, or null when none matches. Shared defaults read owner id, company,
 * WeChat key and tab colours from resources, while email and phone prefer values from the
 * TradeinfoBean singleton and fall back to resources.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;
import android.text.TextUtils;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;

import java.util.LinkedList;
import java.util.List;

public abstract class AppBrand implements BrandSpec {

    /**
     * Uses the application context from App, so the result depends on the installed package name.
     */
    public static AppBrand current() {
        return forContext(App.getContext());
    }

    public static AppBrand forContext(Context context) {
        for (AppBrand brand : allBrands(context)) {
            if (brand.getAppPackage().equalsIgnoreCase(context.getPackageName())) {
                return brand;
            }
        }

        return null;
    }

    /**
     * New instances are built on every lookup; DefaultBrand comes first, and order only matters if
     * two brands share a package.
     */
    private static List<AppBrand> allBrands(Context context) {
        List<AppBrand> allBrands = new LinkedList<>();
        allBrands.add(new DefaultBrand(context));
        allBrands.add(new FirstPartnerBrand(context));
        allBrands.add(new SecondPartnerBrand(context));
        allBrands.add(new ThirdPartnerBrand(context));
        allBrands.add(new FourthPartnerBrand(context));
        allBrands.add(new FifthPartnerBrand(context));
        allBrands.add(new SixthPartnerBrand(context));
        allBrands.add(new SeventhPartnerBrand(context));
        allBrands.add(new EighthPartnerBrand(context));
        allBrands.add(new NinthPartnerBrand(context));
        allBrands.add(new TenthPartnerBrand(context));
        allBrands.add(new EleventhPartnerBrand(context));

        return allBrands;
    }

    protected Context context;

    public AppBrand(Context context) {
        this.context = context;
    }

    public int getOwnerId() {
        return context.getResources().getInteger(R.integer.mine_ownerId);
    }

    public String getCompany() {
        return context.getResources().getString(R.string.mine_company);
    }

    /**
     * A non-empty email from trade info wins; an empty or null one falls back to the mine_email
     * resource.
     */
    public String getEmail() {
        return TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getApp_email())
                ? context.getResources().getString(R.string.mine_email)
                : TradeinfoBean.getInstance().getData().getApp_email();
    }

    public String getPhone() {
        return TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getApp_phone())
                ? context.getResources().getString(R.string.mine_phone)
                : TradeinfoBean.getInstance().getData().getApp_phone();
    }

    public String getWxKey() {
        return context.getResources().getString(R.string.mine_wxKey);
    }

    /**
     * The "wxpay" option needs the brand's key mine_wxKey.
     */
    public boolean isWeixinEnabled() {
        return !TextUtils.isEmpty(getWxKey());
    }

    public boolean isAlipayEnabled() {
        return true;
    }

    /**
     * Substitutes the owner id into the first %d, so "...?ownerid=%d" with owner id 12 gives
     * "...?ownerid=12".
     */
    public String formatUrl(String url) {
        return String.format(url, getOwnerId());
    }

    public boolean isVisibleTab() {
        return true;
    }

    /**
     * Defaults are white for unselected tabs and textcolor_normal for the selected one.
     */
    public int getTabNormalColor() {
        return context.getResources().getColor(android.R.color.white);
    }

    public int getTabSelectedColor() {
        return context.getResources().getColor(R.color.textcolor_normal);
    }


}

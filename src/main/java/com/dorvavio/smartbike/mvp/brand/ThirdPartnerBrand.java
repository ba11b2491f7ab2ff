/*
 * Partner brand selected by its own package name; every other behaviour comes from DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class ThirdPartnerBrand extends DefaultBrand {
    public ThirdPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.fengjihua.shbike";
    }
}

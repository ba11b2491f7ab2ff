/*
 * Partner brand selected by its own package name; all remaining behaviour is inherited from
 * DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class NinthPartnerBrand extends DefaultBrand {
    public NinthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.yuyihe.smartbike";
    }
}

/*
 * Partner brand selected by its own package name; all remaining behaviour is inherited from
 * DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class FourthPartnerBrand extends DefaultBrand {
    public FourthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.xinhuonewenergy.shengdibike";
    }
}

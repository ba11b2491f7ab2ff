/*
 * Partner brand selected by its own package name; it otherwise behaves exactly like DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class TenthPartnerBrand extends DefaultBrand {
    public TenthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.aiqixing.smartbike";
    }
}

/*
 * Partner brand selected by its own package name; all other behaviour comes unchanged from
 * DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class EighthPartnerBrand extends DefaultBrand {
    public EighthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.jufeng.smartbike";
    }
}

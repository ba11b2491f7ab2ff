/*
 * Partner brand selected by its own package name; everything else is inherited from DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class FifthPartnerBrand extends DefaultBrand {
    public FifthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.eqi.smartbike";
    }
}

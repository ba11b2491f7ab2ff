/*
 * Partner brand selected by its own package name; it otherwise behaves exactly like DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class SecondPartnerBrand extends DefaultBrand {
    public SecondPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.wuwutongkeji.dibaidanche";
    }
}

/*
 * Partner brand selected by its own package name; its getAboutItems override only delegates, so
 * all behaviour matches DefaultBrand.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

import java.util.List;

public class SixthPartnerBrand extends DefaultBrand {
    public SixthPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.xindong.smartbike";
    }

    @Override
    public List getAboutItems() {
        return super.getAboutItems();
    }
}

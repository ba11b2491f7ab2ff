/*
 * Partner brand selected by its own package name; identical to DefaultBrand except that
 * showsInvite returns false.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

public class EleventhPartnerBrand extends DefaultBrand {
    public EleventhPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.tiezhu.smartbike";
    }

    @Override
    public boolean showsInvite() {
        return false;
    }
}

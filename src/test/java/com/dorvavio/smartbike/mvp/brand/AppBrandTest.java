/*
 * Checks that AppBrand.forContext chooses the brand class from the context's package name alone,
 * ignoring case, and returns null for any other name.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.ContextWrapper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppBrandTest {

    private static AppBrand brandOf(String packageName) {
        // The wrapper has a null base and overrides only getPackageName, so forContext must read
        // nothing else from the context.
        return AppBrand.forContext(new ContextWrapper(null) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        });
    }

    @Test
    public void brandIsPickedByPackageIgnoringCase() {
        assertEquals(DefaultBrand.class, brandOf("com.dorvavio.smartbike").getClass());
        assertEquals(SeventhPartnerBrand.class, brandOf("COM.UCHENG.SmartBike").getClass());
        assertEquals(EleventhPartnerBrand.class, brandOf("com.tiezhu.smartbike").getClass());
        // A known package with a suffix is not matched and gives no brand.
        assertNull(brandOf("com.dorvavio.smartbike.debug"));
    }
}

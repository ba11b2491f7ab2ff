/*
 * Declares pickImage, which BaseMediaActivity implements to start a single-image pick.
 */
package com.dorvavio.smartbike.base.basemedia;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface MediaView extends HasPresenter {
    void pickImage(boolean crop, int tag);
}

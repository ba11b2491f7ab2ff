/*
 * Lets the riding view ask its owner to end the current ride.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface BikingController extends HasPresenter{
    void finishBiking();
}

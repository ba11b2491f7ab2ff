/*
 * Declares the notify contract as a HasPresenter with no extra members.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface NotifyContract extends HasPresenter {
}

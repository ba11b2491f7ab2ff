/*
 * Defines a titled view that can show an outcome carried by a NumberContenTitleBehavior.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;

public interface NotifyView extends TitleView {

    void showResult(NumberContenTitleBehavior result);
}

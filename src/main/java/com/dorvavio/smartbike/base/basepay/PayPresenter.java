/*
 * Declares no members of its own; it only extends TitleView.
 */
package com.dorvavio.smartbike.base.basepay;

import com.dorvavio.smartbike.base.base.TitleView;

public interface PayPresenter extends TitleView {
}

/*
 * Marker for the ID card screen's view role, adding nothing to TitleView.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import com.dorvavio.smartbike.base.base.TitleView;

public interface IdCardView extends TitleView {

}

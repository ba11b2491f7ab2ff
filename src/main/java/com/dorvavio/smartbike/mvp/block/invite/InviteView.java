/*
 * View contract for the invite screen, which needs only the title behaviour it inherits.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import com.dorvavio.smartbike.base.base.TitleView;

public interface InviteView extends TitleView {
}

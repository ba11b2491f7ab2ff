/*
 * Adds no members; the feedback screen uses TitleView's contract unchanged.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import com.dorvavio.smartbike.base.base.TitleView;

public interface FeedbackPresenter extends TitleView {

}

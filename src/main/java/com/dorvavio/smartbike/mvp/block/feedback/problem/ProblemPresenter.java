/*
 * Adds no members; the problem list uses RefreshLoadView's contract as is.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface ProblemPresenter extends RefreshLoadView {


}

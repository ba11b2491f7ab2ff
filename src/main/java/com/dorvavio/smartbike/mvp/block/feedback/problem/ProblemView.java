/*
 * Adds no members; ProblemFragment implements it so it can act as a RefreshPresenter.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface ProblemView extends RefreshPresenter {

}

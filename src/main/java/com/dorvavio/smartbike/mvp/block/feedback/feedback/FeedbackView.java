/*
 * Declares submitFeedback, which FeedbackPresenterImpl calls with the raw text of the form.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface FeedbackView extends HasPresenter {

    void submitFeedback(String info, String number);

}

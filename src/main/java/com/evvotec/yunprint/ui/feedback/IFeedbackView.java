/*
 * Callbacks FeedbackPresenter makes on the main thread: a loaded topic list, or a submission's
 * outcome.
 */
package com.evvotec.yunprint.ui.feedback;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.FeedbackItem;

import java.util.List;

public interface IFeedbackView extends IBaseView {

    void updateView(boolean isSuccess);

    void showFeedbacks(List<FeedbackItem> itemList);

}

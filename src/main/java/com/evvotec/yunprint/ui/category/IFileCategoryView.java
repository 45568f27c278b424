/*
 * Marker view type for the category screen that adds nothing beyond IBaseView.
 */
package com.evvotec.yunprint.ui.category;

import com.evvotec.yunprint.base.IBaseView;

public interface IFileCategoryView extends IBaseView {
}

/*
 * Marker view interface for the file browser screen, adding nothing to IBaseView.
 */
package com.evvotec.yunprint.ui.filebrower;

import com.evvotec.yunprint.base.IBaseView;

public interface IFileBrowserView extends IBaseView{
}

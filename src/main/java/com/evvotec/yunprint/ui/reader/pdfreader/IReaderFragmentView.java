/*
 * View contract for a PDF reader fragment, given a file path to show.
 */
package com.evvotec.yunprint.ui.reader.pdfreader;

import com.evvotec.yunprint.base.IBaseView;

public interface IReaderFragmentView extends IBaseView {

    void reader(String path);
}

package com.evvotec.yunprint.ui.imagepicker;

import java.util.List;

/**
 *    desc   : 成功与失败返回和进度条开始和结束&&取消
 */
public interface IHandlerCallBack {
    //开启
    void onStart();

    /**
     * 返回 成功后的 文件路径
     *
     * @param path
     */
    void onSuccess(List<String> path);

    //取消
    void onCancel();


    //结束
    void onFinish();


    /**
     * 返回异常
     */
    void onError();


}

/*
 * Holds five public values that are all set together in one constructor: an int resource, width
 * and height, and the two strings picStr and picSize; none of them are checked.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：图片分辨率
 */
public class PicType implements Serializable {
    public int picRes;/*图片*/
    public int picWidth;
    public int picHeight;
    public String picStr;
    public String picSize;/*大小*/

    public PicType(int picRes, int picWidth, int picHeight, String picStr, String picSize) {
        this.picRes = picRes;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.picStr = picStr;
        this.picSize = picSize;
    }
}

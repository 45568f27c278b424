/*
 * Pairs two int values, iconRes and titleRes, both set in the constructor.
 */
package com.evvotec.yunprint.model;

public class TypeModel {
    public int iconRes;
    public int titleRes;

    public TypeModel(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}

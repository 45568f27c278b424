/*
 * Read-only terminal entry. loc is a list, so check that it has two values before reading index 1.
 */
package com.evvotec.yunprint.model;

import java.util.List;

/**
 * 描述：附近的打印终端，loc 为 [经度, 纬度]
 */
public class NearTerminal {
    private List<Double> loc;
    private String namecode;
    private int type;

    public List<Double> getLoc() {
        return loc;
    }

    public String getNamecode() {
        return namecode;
    }

    public int getType() {
        return type;
    }
}

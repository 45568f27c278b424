/*
 * Read-only description of a print terminal: id, type, namecode and address, with no constructor
 * or setters to fill them.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：打印终端：1 普通版，2 时尚版（可打照片）
 */
public class TerminalModel implements Serializable {
    private int id;
    private int type;
    private String namecode;
    private String address;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNamecode() {
        return namecode;
    }

    public String getAddress() {
        return address;
    }
}

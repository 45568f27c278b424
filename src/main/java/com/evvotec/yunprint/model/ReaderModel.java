/*
 * Two public ints, pageSize and currentPage, both 0 until assigned; toString prints both values.
 */
package com.evvotec.yunprint.model;

public class ReaderModel {
    public int pageSize;
    public int currentPage;

    @Override
    public String toString() {
        return "ReaderModel{" +
                "pageSize=" + pageSize +
                ", currentPage=" + currentPage +
                '}';
    }
}

/*
 * Holds one int count, which is 0 when the answer lacks it.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：已邀请的好友数
 */
public class FriendCountModel {
    private int count;

    public int getCount() {
        return count;
    }
}

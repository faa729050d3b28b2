/*
 * Keeps static, unlocked state about the forum token: a reset flag that callers set and read, and
 * the time the token was obtained, from which expiry is judged.
 */
package com.obtatec.gameservice.forum;

public class ForumStatus {
    private static boolean mIsNeedResetForumToken;
    private static final long FORUM_TOKEN_INVALID_TIME = 5 * 60 * 1000; //论坛token失效时间为5分钟
    private static long mForumTokenGetTime;

    public static boolean isNeedResetForumToken() {
        return mIsNeedResetForumToken;
    }

    public static void setNeedResetForumToken(boolean isNeedResetForumToken) {
        mIsNeedResetForumToken = isNeedResetForumToken;
    }

    /**
     * The test is inclusive: a get time of 1,000,000 ms checked at 1,300,000 gives a gap of
     * exactly 300,000, which counts as expired. The stored time defaults to 0, so before any
     * setForumTokenGetTime call this returns true.
     */
    public static boolean isForumTokenTimeout() {
        long currTime = System.currentTimeMillis();
        if ((currTime - mForumTokenGetTime) >= FORUM_TOKEN_INVALID_TIME) {
            return true;
        }
        return false;
    }

    public static void setForumTokenGetTime(long forumTokenGetTime) {
        mForumTokenGetTime = forumTokenGetTime;
    }
}

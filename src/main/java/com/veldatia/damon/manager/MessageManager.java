/*
 * Keeps the unread message count in the "message" SharedPreferences file, returning 0 when none is
 * stored, alongside an in-memory changed flag. Callers set the flag with setUnreadCountChanged and
 * poll it with isUnreadCountChanged. Storing a new count with setUnreadCount clears the flag. The
 * flag is not persisted, so it starts false in each process.
 */
package com.veldatia.damon.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 管理本地存储的消息
 */

public class MessageManager {

    /**
     * volatile, together with the second null check inside the lock, lets only one instance be
     * created when several threads call getInstance.
     */
    private static volatile MessageManager mManager = null;

    public static MessageManager getInstance() {
        if (mManager == null) {
            synchronized (MessageManager.class) {
                if (mManager == null) {
                    mManager = new MessageManager();
                }
            }
        }
        return mManager;
    }

    private MessageManager() {

    }

    private final String SP_NAME = "message";

    private final String KEY_UNREAD_COUNT = "key_unread_count";

    private boolean changed;

    public void setUnreadCount(Context context, int unreadCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_UNREAD_COUNT, unreadCount);
        editor.commit();
        changed = false;
    }

    public void setUnreadCountChanged(boolean isChanged) {
        this.changed = isChanged;
    }

    public boolean isUnreadCountChanged() {
        return changed;
    }

    public int getUnreadCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_UNREAD_COUNT, 0);
    }
}

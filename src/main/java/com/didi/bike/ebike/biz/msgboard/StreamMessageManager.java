/*
 * Keeps one stream message type per page tag in an in-memory map owned by a holder singleton. The
 * entry kept is the one with the lowest type value offered so far. add offers a candidate, and
 * notifyMessage returns whatever is kept for a tag.
 */
package com.didi.bike.ebike.biz.msgboard;

import android.content.Context;

import com.didi.bike.services.baseservice.helper.LogHelper;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 应用内通知管理类
 * <p>
 * 每个页面标签保存一个通知类型，type值更小的会替换已保存的
 */

public class StreamMessageManager {

    public static final int PAGE_TAG_HOME = 1;

    private static final String TAG = StreamMessageManager.class.getSimpleName();
    private HashMap<Integer, StreamMessageType> messageTypes;

    /**
     * Sorts types in descending order: a lower type compares as greater. For example, types 1 and
     * 3 sort as 3, 1.
     */
    private static final class StreamMessageTypeComparator implements Serializable, Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareTypes((StreamMessageType) o1, (StreamMessageType) o2);
        }

        public int compareTypes(StreamMessageType smt, StreamMessageType smt1) {
            if (smt.type < smt1.type) {
                return 1;
            } else if (smt.type > smt1.type) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private StreamMessageManager() {
        messageTypes = new HashMap<>();
    }

    /**
     * JVM class initialization builds the single instance on the first getInstance call, even if
     * several threads call it at once.
     */
    private static class SingletonHolder {
        static StreamMessageManager instance = new StreamMessageManager();
    }

    public static StreamMessageManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 新增一个stream message
     * 由使用方决定优先级
     */
    public void add(int tag, StreamMessageType streamMessageType) {
        // This log runs before the null check, so null candidates are logged too.
        LogHelper.d(TAG, " type is " + streamMessageType);
        if (streamMessageType == null) {
            return;
        }
        // A candidate replaces the stored entry only when the tag has none or its type is strictly
        // lower. For example, with 3 stored, adding 2 replaces it, while adding another 2 keeps
        // the first one.
        if (!messageTypes.containsKey(tag) || streamMessageType.type < messageTypes.get(tag).type) {
            LogHelper.d(TAG, "add type is " + streamMessageType);
            messageTypes.put(tag, streamMessageType);
        }
    }

    /**
     * 返回指定标签当前保存的通知类型，没有则返回null
     */
    public StreamMessageType notifyMessage(int tag) {
        if (!messageTypes.containsKey(tag) || messageTypes.get(tag) == null) {
            return null;
        } else {
            StreamMessageType message = messageTypes.get(tag);
            return message;
        }
    }

    public StreamMessageType getMessageType(Context context) {
        return null;
    }

}

package com.didi.bike.services.baseservice.mock;

import com.didi.bike.services.baseservice.Service;

/**
 * MOCK_ORDER_ID is one fixed constant shared by every implementer; mockData leaves parsing of
 * mockType to the mock layer and returns the result as clazz.
 */
public interface MockService extends Service {
    /**
     * mock的虚拟ORDER_ID
     */
    int MOCK_ORDER_ID = 10001;

    /**
     * 开始mock
     */
    void startMock();

    /**
     * 结束mock
     */
    void endMock();

    /**
     * 当前是否处于mock中, 并且mock辅助上报
     * @return 是否处于mock中, 并且为mock辅助上报
     */
    boolean isMockAssistReport();

    /**
     * mock特定的数据
     * @param mockType 数据对应的类型, 调用者传递相应的字符串, 然后在mock层自己解析
     * @param clazz 期望返回的数据类型
     * @param <T> 期望返回的数据类型
     * @return mock的数据
     */
    <T> T mockData(String mockType, Class<T> clazz);
}

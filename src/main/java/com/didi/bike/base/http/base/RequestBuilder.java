package com.didi.bike.base.http.base;

import android.content.Context;
import android.util.Pair;

import com.didi.bike.services.baseservice.env.HostProvider;

import java.util.List;

/**
 * RequestBuilder, 拆分Url，公共参数的构建器接口
 */
public interface RequestBuilder {

    /**
     * 解析ApiAnnotation，和具体的Request，方便于获取相应的Api等信息用于构造请求
     */
    void apply(Context context, ApiAnnotation apiAnnotation, Request request);

    /**
     * 构建请求Url
     *
     * @return 构建好的Url
     */
    String buildUrl(HostProvider provider);

    /**
     * 构建post方式提交的json数据
     * 跟具体的Request相关
     */
    String buildBody() throws IllegalAccessException;

    /**
     * 构建需要的Http头信息
     *
     * @return 具体生成Http头的结构
     */
    List<Pair<String, String>> buildHeaders();
}

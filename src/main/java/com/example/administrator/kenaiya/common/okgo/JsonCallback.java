/*
 * Reads the whole body once and either returns it as is or parses it with Gson.
 */
package com.example.administrator.kenaiya.common.okgo;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

//按匿名子类的泛型解析返回的json，String时直接返回原文
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Uses the first type argument of the immediate superclass, so new
        // DialogCallback<OrderInfo>(activity){} parses into OrderInfo.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }
}

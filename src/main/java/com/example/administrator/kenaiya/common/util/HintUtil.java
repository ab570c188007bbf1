/*
 * Shows fixed short messages through the shared ToastUtil instance for the given context; each
 * method only chooses which text to show, and they differ in nothing else.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;

import com.example.administrator.kenaiya.common.toast.ToastUtil;

public class HintUtil {

    public static void network_error(Context context) {
        ToastUtil.getInstance(context).setMessage("网络错误，请稍后再试");
    }

    public static void searchnull(Context context) {
        ToastUtil.getInstance(context).setMessage("请输入搜索内容");
    }

    public static void copy(Context context) {
        ToastUtil.getInstance(context).setMessage("已复制到剪切板");
    }
}

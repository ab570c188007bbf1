/*
 * getiModel builds the model on first use through loadModel and keeps it. detachView clears only
 * the view, so getIView returns null afterwards.
 */
package com.example.administrator.kenaiya.common.base;

public abstract class BasePresenter<M, V> {
    private M iModel;
    private V iView;

    public abstract M loadModel();

    //界面销毁后仍可发请求，所以model不置空
    public M getiModel() {
        if (iModel == null) {
            iModel = loadModel();
        }
        return iModel;
    }

    public V getIView() {
        return iView;
    }

    public void attachView(V view) {
        iView = view;
    }

    public void detachView() {
        iView = null;
    }
}

package com.melvilia.game.library.sdk.wx;

/**
 * On a successful login WXLoginApi calls both onSuccess variants, the LoginResult one first.
 * Override the one you need; the LoginResult one does nothing by default.
 */
public abstract class OnLoginCallBack {

    /**
     * 授权成功回调
     */
    public void onSuccess(LoginResult loginResult){

    }
    /**
     * 授权成功回调
     *
     * @param result 结果json
     */
    public abstract void onSuccess(String result);

    /**
     * 授权失败回调
     *
     * @param errorCode 错误码（-1为取消授权）
     * @param errorMsg  错误消息
     */
    public abstract void onFailure(int errorCode, String errorMsg);

}

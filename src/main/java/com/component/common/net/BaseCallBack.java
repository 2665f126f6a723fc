/*
 * Retrofit callback that unwraps a BaseResponse envelope and routes each result to onOk or onErr.
 */
package com.component.common.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class BaseCallBack<T> implements Callback<BaseResponse<T>> {
    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // A transport failure is reported as code -1 with the throwable's message.
        onErr(-1, t.getMessage());
        Timber.tag("BaseCallBack").e("onFailure :   %s", t.getMessage());
    }

    /**
     * Does nothing by default; subclasses override it to react to errors.
     */
    protected void onErr(int code, String msg) {

    }

    protected abstract void onOk(int code, String msg, T t);

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        String msg;
        // This is the HTTP status, not the envelope's code.
        int code = response.code();
        if (code == 200) {
            BaseResponse<T> baseResponse = response.body();
            if (baseResponse != null) {
                T t = baseResponse.data;
                if (t != null) {
                    // Passes the envelope's own code and message without checking that code, so a
                    // body code of 500 that carries data still arrives here.
                    onOk(baseResponse.code, baseResponse.message, t);
                    return;
                }
                // On HTTP 200, null data gives onErr(200, body message) and a null body gives
                // onErr(200, a fixed message). Any other status, such as 404, gives onErr(404,
                // another fixed message).
                msg = baseResponse.message;
            } else {
                msg = "\u65e0\u6570\u636e";
            }
        } else {
            msg = "\u8bf7\u6c42\u5931\u8d25";
        }
        onErr(code, msg);
    }
}

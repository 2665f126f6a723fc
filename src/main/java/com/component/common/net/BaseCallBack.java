package com.component.common.net;

import i.d_2;
import i.f_2;
import i.t;

import j.a.a;

/**
 * Success needs HTTP 200, a non-null body and non-null data. Every other case ends in onErr.
 */
public abstract class BaseCallBack<T> implements f_2<BaseResponse<T>> {
    @Override
    public void onFailure(d_2<BaseResponse<T>> call, Throwable t) {
        // -1 marks a failure that has no HTTP status.
        onErr(-1, t.getMessage());
        a.c("BaseCallBack").b("onFailure :   %s", t.getMessage());
    }

    protected void onErr(int code, String msg) {

    }

    protected abstract void onOk(int code, String msg, T t);

    @Override
    public void onResponse(d_2<BaseResponse<T>> call, t<BaseResponse<T>> response) {
        String msg;
        int code = response.b();
        if (code == 200) {
            BaseResponse<T> baseResponse = response.a();
            if (baseResponse != null) {
                T t = baseResponse.data;
                if (t != null) {
                    // Passes the body's own code, which is not checked, rather than the HTTP
                    // status.
                    onOk(baseResponse.code, baseResponse.message, t);
                    return;
                }
                msg = baseResponse.message;
            } else {
                msg = "\u65e0\u6570\u636e";
            }
        } else {
            msg = "\u8bf7\u6c42\u5931\u8d25";
        }
        // Here code is the HTTP status. A 200 with null data passes 200 and the body message.
        onErr(code, msg);
    }
}

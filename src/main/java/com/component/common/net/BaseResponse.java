/*
 * Response envelope whose public code, data and message fields Gson fills by name.
 */
package com.component.common.net;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<D> {
    public int code;
    public D data;
    public String message;
}

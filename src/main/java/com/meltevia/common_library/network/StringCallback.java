package com.meltevia.common_library.network;

import com.meltevia.common_library.ResponseResult;

/**
 * Answer of a JSON request made through {@link OKHttpHelper}, delivered on the main thread: code
 * 200 goes to onSuccess, any other code or a transport error to onFailed.
 */
public interface StringCallback {

    void onSuccess(ResponseResult result);

    void onFailed(ResponseResult result);
}

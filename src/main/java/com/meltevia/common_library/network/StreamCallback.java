package com.meltevia.common_library.network;

/**
 * Answer of {@link OKHttpHelper#getNetworkFileStream}, delivered on OkHttp's worker thread.
 */
public interface StreamCallback {

    void onSuccess(FileStreamResult result);

    void onFailure(FileStreamResult result);
}

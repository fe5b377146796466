// Stand-in for the Easemob chat SDK's EMCallBack (the SDK can't be had): the result callback of
// a chat call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

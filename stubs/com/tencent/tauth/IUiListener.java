// Stand-in for the QQ SDK's share callback, which can't be had here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

// Stand-in for GalleryPick (not served by any registry): told how a pick went; onSuccess gets the chosen files' paths.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}

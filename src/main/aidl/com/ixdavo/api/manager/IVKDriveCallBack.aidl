package com.ixdavo.api.manager;

import com.ixdavo.api.manager.VKDriveBean;

/**
 * Binder callback through which the device service replies to the commands of a registered app.
 */
interface IVKDriveCallBack {
    void onSuccess(in VKDriveBean vkDriveBean);
    void onError(in VKDriveBean vkDriveBean);
}

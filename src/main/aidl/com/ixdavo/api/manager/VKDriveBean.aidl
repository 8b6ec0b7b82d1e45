package com.ixdavo.api.manager;

parcelable VKDriveBean;

package com.ixdavo.api.manager;

parcelable VKDriveCmdBean;

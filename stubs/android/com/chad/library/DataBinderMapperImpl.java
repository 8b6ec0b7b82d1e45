/*
 * Stand-in for com.chad.library.DataBinderMapperImpl, the data binding mapper of the
 * BaseRecyclerViewAdapterHelper library, which the app's DataBinderMapperImpl lists among its
 * dependencies. BRVAH 3.0.14 does not ship it and has no binding layouts, so this mapper maps
 * nothing.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

/*
 * Base fragment that asks the subclass for a view binding in onCreateView, gets a ViewModel scoped
 * to this fragment, and returns the binding's root as the fragment's view.
 */
package com.zenbetix.theme.comm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.component.common.base.BaseFragment;

@Keep
public abstract class BaseAppFragment<T extends ViewBinding, D extends ViewModel> extends BaseFragment {
    public T bind;
    public D model;

    public final T getBind() {
        return this.bind;
    }

    public final void setBind(T bind) {
        this.bind = bind;
    }

    public final D getModel() {
        return this.model;
    }

    public final void setModel(D model) {
        this.model = model;
    }

    public abstract T createViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract Class<D> getViewModelClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = createViewBinding(inflater, container);
        // ViewModelProvider(this) keys the model to the fragment, so the same instance comes back
        // when the view is recreated.
        model = new ViewModelProvider(BaseAppFragment.this).get(getViewModelClass());
        return bind.getRoot();
    }



}

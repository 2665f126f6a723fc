/*
 * Base activity that builds a view binding and an activity-scoped ViewModel in onCreate, then
 * calls subclass hooks for listeners and data. A subclass can opt into back interception. Then
 * both the back view and the hardware back key show an exit dialog instead of finishing at once.
 */
package com.zenbetix.theme.comm;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.component.common.base.BaseActivity;
import com.zenbetix.theme.R;
import com.zenbetix.theme.view.dialog.ExitCreateWidgetDialog;

@Keep
public abstract class BaseAppActivity<T extends ViewBinding, D extends ViewModel> extends BaseActivity {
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

    /**
     * Override this to return true to route back presses through the exit dialog.
     */
    public boolean isInterceptBackKey(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hooks run after bind and model are assigned, so initViewListener and initData can
        // use both. setContentView comes first so findViewById works inside them.
        super.onCreate(savedInstanceState);
        bind = createViewBinding();
        setContentView(bind.getRoot());
        model = new ViewModelProvider(this).get(getViewModelClass());
        initViewListener();
        initData();

    }

    public abstract T createViewBinding();

    public abstract Class<D> getViewModelClass();

    public void initViewListener() {

    }

    public void initData() {

    }

    /**
     * Call this after setContentView. The layout must contain a view with id h4, or findViewById
     * returns null and setOnClickListener throws.
     */
    public final void initBack() {
        View backView = findViewById(R.id.h4);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(isInterceptBackKey()){
                    showExitDialog();
                }else{
                    finish();
                }
            }
        });
    }
    
    
    private final void showExitDialog() {
        new ExitCreateWidgetDialog(this, new Runnable() {
         @Override
         public final void run() {
            finish();
         }
      }).show();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key, so the superclass never sees it. Other keys, and
        // back when not intercepting, go to the superclass.
        if(isInterceptBackKey() && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

}

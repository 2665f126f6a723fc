/*
 * Edits one piece of text. The field starts with the given text, and a tap on the label closes the
 * dialog and passes the field's current contents to an InputCallback.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.EditTextBinding;
import com.zenbetix.theme.comm.BaseDialog;

public final class InputTextDialog extends BaseDialog {
    private final EditTextBinding binding;

    /**
     * Receives the field text as a String; a cleared field yields an empty string.
     */
    public interface InputCallback {
        void onInput(String str);
    }

    public InputTextDialog(Context context, CharSequence title, InputCallback inputCallback) {
        super(context);
        this.binding = EditTextBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        setCanceledOnTouchOutside(true);
        // The title argument prefills the editable field, so the user edits that text in place.
        this.binding.editText.setText(title);
        this.binding.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InputTextDialog dialog = InputTextDialog.this;
                InputCallback callback = inputCallback;
                dialog.dismiss();
                if (callback != null) {
                    // The text is read after dismiss; this works because the dialog still holds
                    // the binding.
                    callback.onInput(dialog.getBinding().editText.getText().toString());
                }
            }
        });
    }

    public final EditTextBinding getBinding() {
        return this.binding;
    }
}

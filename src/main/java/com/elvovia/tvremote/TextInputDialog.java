package com.elvovia.tvremote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A dialog with a title and, when withInput, an edit field holding the given text. OK hands the
 * field's text to the callback; Cancel only closes.
 */
class TextInputDialog implements DialogInterface.OnClickListener {
    final AlertDialog.Builder builder;
    final EditText input;
    TextInputCallback callback;

    TextInputDialog(Context context, int titleId, boolean withInput, String text) {
        this.input = new EditText(context);
        this.builder = new AlertDialog.Builder(context).setTitle(titleId)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null);
        if (withInput) {
            this.input.setSingleLine();
            this.input.setText(text);
            this.builder.setView(this.input);
        }
    }

    void setCallback(TextInputCallback callback) {
        this.callback = callback;
    }

    void show() {
        this.builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onInput(this.input.getText().toString());
    }
}

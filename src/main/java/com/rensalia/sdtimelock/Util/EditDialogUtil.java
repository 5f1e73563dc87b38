/*
 * A singleton with one method: it builds an AlertDialog around a single EditText and, on the
 * positive button, passes the field's text to the callback. The cancel button passes nothing.
 */
package com.rensalia.sdtimelock.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog that asks for one line of text and hands it on.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public interface EditMethod {
        void edit(String edit);
    }

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * inputType is an InputType constant chosen by the caller. text prefills the field, and hint
     * shows while it is empty.
     */
    public void edit(Context context, int inputType, String title, String message, String hint, String text, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is clicked and may be empty, so callers
                        // must check it.
                        editMethod.edit(editText.getText().toString());
                    }
                });
        // A null or empty message leaves the message line out, so the field sits directly under
        // the title.
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        builder.show();
    }
}

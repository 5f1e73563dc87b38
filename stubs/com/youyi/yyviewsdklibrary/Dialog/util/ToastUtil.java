// Stand-in for the maker's view SDK: toasts through the context stored by YYSDK.init.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Context c = YYSDK.getInstance().getContext();
        if (c != null) Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}

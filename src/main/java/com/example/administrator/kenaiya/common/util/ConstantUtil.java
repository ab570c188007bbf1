/*
 * Holds two static string flags shared across screens, and a helper that ties a clear button to an
 * edit field.
 */
package com.example.administrator.kenaiya.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ConstantUtil {
    //其他界面跳回首页时要选的页签，"0"为不跳
    public static String tiao = "0";
    //选中的分类，"0"为为你推荐
    public static String sortID = "0";

    //有内容时显示清除按钮，点击清空
    public static void searchDelete(final EditText edit, final ImageView clear) {
        // Sets the starting visibility first, since the watcher reacts only to later changes.
        clear.setVisibility(edit.getText().length() > 0 ? View.VISIBLE : View.GONE);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses GONE rather than INVISIBLE, so the button gives up its space when the field
                // is empty.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides the button.
                edit.setText("");
            }
        });
    }
}

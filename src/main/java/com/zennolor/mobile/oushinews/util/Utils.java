/*
 * Input helpers that restrict an EditText to a fixed number of digits and check email and password
 * formats.
 */
package com.zennolor.mobile.oushinews.util;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Utils {

    /**
     * 只能输入 length 位数字
     */
    public static void setEditTextInhibitInputOnlyNo(EditText editText, int length) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters already set.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 密码必须同时包含字母和数字, 且只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        // abc123 passes; abcdef and abc_12 fail.
        return str != null && str.matches("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]+$");
    }
}

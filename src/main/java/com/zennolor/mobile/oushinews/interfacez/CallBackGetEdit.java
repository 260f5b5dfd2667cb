/*
 * Declares a callback that hands a single string back to its caller.
 */
package com.zennolor.mobile.oushinews.interfacez;

public interface CallBackGetEdit {
    void getEdit(String str);
}

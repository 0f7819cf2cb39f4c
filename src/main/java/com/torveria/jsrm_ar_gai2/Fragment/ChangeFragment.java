/*
 * A host implements this callback to go back or to switch between the Main, Helper and U3d
 * screens.
 */
package com.torveria.jsrm_ar_gai2.Fragment;

public interface ChangeFragment {
    void back();

    void changeTo(TYPE type);

    enum TYPE{
        Main, Helper, U3d
    }
}

/*
 * Pairs a material checkbox view with a CheckboxDialog; the checkbox is fixed at construction,
 * while the dialog field can be assigned later.
 */
package app.ui;

import dialog.CheckboxDialog;

public final class CheckboxHolder {
    public final com.google.android.material.checkbox.b_2 checkbox;
    public CheckboxDialog dialog;

    public CheckboxHolder(com.google.android.material.checkbox.b_2 checkbox) {
        this.checkbox = checkbox;
    }
}

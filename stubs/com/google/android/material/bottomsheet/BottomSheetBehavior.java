// Stands in for Material Components' com.google.android.material.bottomsheet.BottomSheetBehavior: its state field.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int state;
}

// Stands in for Material Components' com.google.android.material.bottomsheet.BottomSheetBehavior (renamed copy): state field l.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int l;
}

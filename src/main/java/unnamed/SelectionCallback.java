/*
 * Lets a caller read and set the checked state of an Item.
 */
package unnamed;

public interface SelectionCallback {
    boolean isItemChecked(Item item);

    void setItemChecked(Item item, boolean checked);
}

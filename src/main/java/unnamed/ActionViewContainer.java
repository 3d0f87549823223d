package unnamed;

/** Marks a view that holds a menu item's action view. */
public interface ActionViewContainer {
}

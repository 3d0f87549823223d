package unnamed;

/** The view types an adapter hands out; each adapter owns one. */
public final class ViewTypeRegistry {
}

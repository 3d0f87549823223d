/*
 * An immutable request for a downloadable font: the provider's authority and package and the query
 * string.
 */
package unnamed;

/** Names a downloadable font: the provider's authority and package, and the query it understands. */
public final class FontRequest {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;

    public FontRequest(String providerAuthority, String providerPackage, String query) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
    }
}

// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a storage callback whose target is i_2.
package h2;

public final class j_2 {
    public Object i_2;
}

// Stand-in for an obfuscated class of the mobile-ads SDK (not served): what a storage task reports to.
package f3;

public interface h_2 {
}

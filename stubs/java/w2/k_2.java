// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a load error.
package w2;

public final class k_2 {
}

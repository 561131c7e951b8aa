// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the base of a task of a kind; h() does its work.
package e0;

public abstract class o_2 {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    public abstract void h();
}

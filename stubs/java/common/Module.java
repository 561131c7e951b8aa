// Stand-in for an ads-SDK service part of a kind (the SDK is not served); ServiceContainer only builds them.
package common;

public class Module {
    public final int kind;

    public Module(int kind) {
        this.kind = kind;
    }
}

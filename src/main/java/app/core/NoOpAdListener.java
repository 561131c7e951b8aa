package app.core;

/**
 * All six overrides, including the one taking a w2.k_2 argument, have empty bodies, so every
 * callback is ignored.
 */
final public class NoOpAdListener extends w2.b_2 {
    @Override
    final public void D() {}
    @Override
    final public void d() {}
    @Override
    final public void e(w2.k_2 loadAdError) {
    }
    @Override
    final public void f() {}
    @Override
    final public void l() {}
    @Override
    final public void s() {}
}

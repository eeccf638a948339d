/*
 * Overrides c and e of e3.c_2 with empty bodies, so both do nothing.
 */
package app.obrelix;

public final class EmptyAdListener extends e3.c_2 {
    EmptyAdListener() {
    }

    @Override
    public final void c(e3.j_2 loadAdError) {
    }

    @Override
    public final void e() {
    }
}

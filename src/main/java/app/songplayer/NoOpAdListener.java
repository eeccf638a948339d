/*
 * Overrides c_2's b and c with empty bodies, discarding both callbacks.
 */
package app.songplayer;

import e3.c_2;
import e3.j_2;

public final class NoOpAdListener extends c_2 {
    @Override
    public final void b() {
    }

    @Override
    public final void c(j_2 adError) {
    }
}

/*
 * Overrides c_2's e and c with empty bodies, so both events are ignored.
 */
package app.recording.controls;

import e3.c_2;
import e3.j_2;

public final class ObrelixBannerListener extends c_2 {
        @Override
        public final void e() {}

        @Override
        public final void c(j_2 adError) {}
    }

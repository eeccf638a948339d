/*
 * Ad listener whose overridden c and e callbacks both do nothing.
 */
package app.loadtrack;

import e3.j_2;

public final class NoOpAdListener extends e3.c_2 {
    @Override
    public final void c(j_2 error) {}

    @Override
    public final void e() {}
}

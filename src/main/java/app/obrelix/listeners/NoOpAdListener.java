/*
 * Listener subclass of c_2 whose e and c(j_2) callbacks do nothing.
 */
package app.obrelix.listeners;

import e3.c_2;
import e3.j_2;

public final class NoOpAdListener extends c_2 {

    @Override public void e() { }

    @Override public void c(j_2 loadAdError) { }
}

/*
 * Mutable holder pairing a file path with a title; both fields start null.
 */
package seldavio;

public final class StringPair {
    public String path;
    public String title;
}

/*
 * Stand-in for TwoWayView's TwoWayLayoutManager (org.lucasr.twowayview), whose 1.0 line no Maven
 * registry serves. In the library it is the base of its layout managers; the app only uses its
 * Orientation, which widget.StaggeredGridLayoutManager takes.
 */
package org.lucasr.twowayview;

public abstract class TwoWayLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}

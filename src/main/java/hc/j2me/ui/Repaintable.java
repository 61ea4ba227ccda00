package hc.j2me.ui;

/**
 * A screen that repaints itself.
 */
public interface Repaintable {
}

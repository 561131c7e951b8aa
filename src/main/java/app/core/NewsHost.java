package app.core;

/**
 * Marks the activity that a NewsFragment opens its articles from.
 */
public interface NewsHost {
}

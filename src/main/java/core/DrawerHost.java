package core;

/**
 * Marks the activity that holds the navigation drawer.
 */
public interface DrawerHost {
}

// Stand-in for a Play services internal owner type (not in play-services-basement) that only
// TableBuilderTask's second constructor takes.
package app.tables;

public interface TaskOwner {
}

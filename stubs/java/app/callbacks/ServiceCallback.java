// Stand-in for a Play services internal service callback (not in play-services-basement) that
// MatchTableTask's action 1 dispatches to.
package app.callbacks;

import android.os.Bundle;

public interface ServiceCallback {
    void dispatch(int code, int value, Bundle extras);
}

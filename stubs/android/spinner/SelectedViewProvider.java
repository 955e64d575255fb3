// Stand-in for the searchable spinner's adapter contract: the view the spinner shows for the
// selected position (0 is no selection).
package spinner;

import android.view.View;

public interface SelectedViewProvider {

    View createView(int position);
}

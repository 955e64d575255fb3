// Stand-in for the searchable spinner's selected-view interface, which its adapter implements: the
// view the spinner shows for the selected position (0 is no selection).
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface ISpinnerSelectedView {

    View getSelectedView(int position);
}

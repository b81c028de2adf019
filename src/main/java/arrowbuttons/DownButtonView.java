package arrowbuttons;

import android.view.View;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The down button of a value picker.
 */
public class DownButtonView extends PickerListener {
    public DownButtonView(View parent) {
        super(parent.getResources().getString(R.string.action_down));
    }
}

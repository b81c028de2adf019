package arrowbuttons;

import android.view.View;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The up button of a value picker.
 */
public class UpButtonView extends PickerListener {
    public UpButtonView(View parent) {
        super(parent.getResources().getString(R.string.action_up));
    }
}

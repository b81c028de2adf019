package pl.solnolix.px333_20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Measures the height with the width spec so the layout stays square
    protected void onMeasure(int i, int i2) {
        // With an exact 300 px width spec, the height is measured against the same 300 px.
        super.onMeasure(i, i);
    }
}

/*
 * ImageButton that keeps a checked flag and adds android's state_checked to its drawable state
 * while the flag is set. A state-list drawable can then show a different image when the button is
 * checked.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton implements Checkable
{
	private boolean checked = false;
	
	public CheckableImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	public boolean isChecked()
	{
		return checked;
	}
	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// One extra slot is reserved for the checked state merged just below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(drawableState, CheckableImageButton.checkedStateSet);
        return drawableState;
	}
	@Override
	public void setChecked(boolean checked)
	{
		this.checked = checked;
		// refreshDrawableState makes the view call onCreateDrawableState again, so the image
		// follows the flag.
		refreshDrawableState();
	}
	@Override
	public void toggle()
	{
		checked = !checked;
		refreshDrawableState();
	}
	private static final int[] checkedStateSet = 
	{ 
		android.R.attr.state_checked 
	};
}

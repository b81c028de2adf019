/*
 * Builds a two-page color editor in which every widget edits one shared controller holding red,
 * green, blue and, when enabled, white values. setupOrientation creates each widget once and keeps
 * it in a field. onCreateView moves those same widgets into freshly inflated pages, and bindValues
 * ties them to the controller, either directly by channel index or through the HSV and brightness
 * mappers that convert between RGB and each view's own values. The white_enabled argument, read in
 * onAttach, decides whether the white channel is created, laid out and bound. showPage loads a
 * packed color int into the controller, and getBackgroundColor reads it back as one.
 */
package app.config;

import app.effects.SettingType;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.ChannelController.ColorPickerCallback;
import pl.solnolix.picker.ui.ColorPreviewView;
import pl.solnolix.picker.ui.HsvConverter;
import pl.solnolix.picker.ui.HueWheelView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

public class ColorPickerFragment extends BaseDragGridFragment
{

  /**
   * Lets a single-value view change only the V of the current color: hue and saturation are
   * recomputed from the controller's RGB on every call, so moving it keeps the tint and changes
   * only its brightness.
   */
  private class BrightnessMapper implements ColorPickerCallback
  {
    @Override
    public float[] toModelValues(BaseColorView view)
    {

      float value = view.getPickedValues()[0];

      // Hue and saturation come from the model, not the view, so the result depends on controller
      // channels 0 to 2 at the moment of the call.
      float[] hsv = HsvConverter.rgbToHsv(controller.getValue(0), controller.getValue(1), controller.getValue(2));

      return HsvConverter.hsvToRgb(hsv[0], hsv[1], value);
    }

    @Override
    public float[] toViewValues(BaseColorView view)
    {
      float[] hsv = HsvConverter.rgbToHsv(controller.getValue(0), controller.getValue(1), controller.getValue(2));
      // The view gets a one-element array, matching the single value read back at index 0 in
      // toModelValues.
      return new float[] { hsv[2] };
    }
  }

  /**
   * Round trip for views that pick hue, saturation and value together: the view's three picked
   * values become RGB for the model, and the model's RGB becomes HSV for the view.
   */
  private class HsvMapper implements ColorPickerCallback
  {


    @Override
    public float[] toModelValues(BaseColorView view)
    {
      float[] hsv = view.getPickedValues();
      return HsvConverter.hsvToRgb(hsv[0], hsv[1], hsv[2]);
    }

    @Override
    public float[] toViewValues(BaseColorView view)
    {
      return HsvConverter.rgbToHsv(controller.getValue(0), controller.getValue(1), controller.getValue(2));
    }
  }

  /**
   * Widgets live in fields across view recreation; each is created once in setupOrientation and
   * moved into the new pages by onCreateView.
   */
  private HueWheelView previewView = null;
  private ColorPreviewView hueSlider = null;
  private ColorPreviewView presetOneButton = null;
  private ColorPreviewView valueSlider = null;
  private ColorPreviewView presetTwoButton = null;

  private BrightnessView redChannel = null;
  private BrightnessView greenChannel = null;
  private BrightnessView blueChannel = null;
  private BrightnessView whiteChannel = null;
  private BrightnessView brightnessLow = null;
  private BrightnessView brightnessHigh = null;

  /**
   * Records which flipper page the chevrons last showed, so a rebuilt view reopens on the same
   * page.
   */
  private boolean onFirstPage = true;

  /**
   * Stays false until onAttach reads the argument; it then selects the page layout and decides
   * whether the white channel exists and is bound to index 3.
   */
  private boolean whiteEnabled = false;

  public ColorPickerFragment()
  {
    setWhiteEnabled(false);
  }

  private void setWhiteEnabled(boolean whiteEnabled)
  {
    this.whiteEnabled = whiteEnabled;
  }

  @Override
  protected void bindValues()
  {
    ColorPickerCallback callbackHsv = new HsvMapper();

    // These five HSV-driven views share one mapper instance and are all bound to model channels 0,
    // 1 and 2.
    controller.bindConverter(hueSlider, callbackHsv, 0, 1, 2);
    controller.bindConverter(valueSlider, callbackHsv, 0, 1, 2);

    controller.bindConverter(presetOneButton, callbackHsv, 0, 1, 2);
    controller.bindConverter(presetTwoButton, callbackHsv, 0, 1, 2);
    controller.bindConverter(previewView, callbackHsv, 0, 1, 2);

    ColorPickerCallback callbackBrightness = new BrightnessMapper();

    // Both brightness views go through the same mapper, so both read and write the V of the one
    // color held in channels 0 to 2.
    controller.bindConverter(brightnessLow, callbackBrightness, 0, 1, 2);
    controller.bindConverter(brightnessHigh, callbackBrightness, 0, 1, 2);

    // The plain channel sliders map one-to-one onto model indices 0, 1 and 2.
    controller.bind(redChannel, 0);
    controller.bind(greenChannel, 1);
    controller.bind(blueChannel, 2);

    // Index 3 is bound only when white is enabled, the same condition under which setupOrientation
    // creates whiteChannel.
    if (isWhiteEnabled())
    {
      controller.bind(whiteChannel, 3);
    }

    super.bindValues();
  }

  @Override
  protected void setupOrientation(int orientation, Context context)
  {
    // The brightness views get 1 in portrait and 0 in landscape instead of the raw orientation
    // passed to the RGB sliders; for any other orientation value neither branch runs and the view
    // is not created here.
    if (brightnessLow == null && getResources().getConfiguration().ORIENTATION_PORTRAIT == orientation)
    {
      brightnessLow = SettingType.Brightness.createView(1, context);
    }
    else if (brightnessLow == null && getResources().getConfiguration().ORIENTATION_LANDSCAPE == orientation)
    {
      brightnessLow = SettingType.Brightness.createView(0, context);
    }

    // Each null check means a repeated call, for example after rotation, reuses the existing
    // widget, so its state and listeners carry over.
    if (redChannel == null)
    {
      redChannel = SettingType.R.createView(orientation, context);
    }

    if (greenChannel == null)
    {
      greenChannel = SettingType.G.createView(orientation, context);
    }

    if (blueChannel == null)
    {
      blueChannel = SettingType.B.createView(orientation, context);
    }

    if (whiteChannel == null && isWhiteEnabled())
    {

      whiteChannel = SettingType.W.createView(orientation, context);
    }

    if (brightnessHigh == null && getResources().getConfiguration().ORIENTATION_PORTRAIT == orientation)
    {
      brightnessHigh = SettingType.Brightness.createView(1, context);
    }
    else if (brightnessHigh == null && getResources().getConfiguration().ORIENTATION_LANDSCAPE == orientation)
    {
      brightnessHigh = SettingType.Brightness.createView(0, context);
    }

    if (previewView == null)
    {
      previewView = new HueWheelView(context);
    }

    if (hueSlider == null)
    {
      hueSlider = new ColorPreviewView(true, 1, 1, context);
    }

    if (valueSlider == null)
    {
      valueSlider = new ColorPreviewView(true, 1, 1, context);
    }

    if (presetOneButton == null)
    {
      presetOneButton = new ColorPreviewView(false, 1, 1, context);
      // Click listeners are attached only when the preset views are first created, which the null
      // check limits to once per fragment instance.
      presetOneButton.setOnClickListener(this);
      presetOneButton.setOnLongClickListener(this);
    }

    if (presetTwoButton == null)
    {
      presetTwoButton = new ColorPreviewView(false, 1, 1, context);
      presetTwoButton.setOnClickListener(this);
      presetTwoButton.setOnLongClickListener(this);
    }
  }

  @Override
  public int getBackgroundColor()
  {
    // The casts truncate, so a stored red of 127.9 becomes 127; Color.rgb then packs the three
    // channels into one opaque int, leaving out any white value.
    float[] rgb = controller.getValues();

    return Color.rgb((int) rgb[0], (int) rgb[1], (int) rgb[2]);
  }

  @Override
  public int getItemCount()
  {
    return -1;
  }

  /**
   * Treats page as a packed ARGB color: for 0xFF336699 the channels become 51, 102 and 153. Alpha
   * is dropped, and when white is enabled the current white value is copied in so only the RGB
   * part changes.
   */
  @Override
  public void showPage(int page)
  {

    float[] rgb;

    if (isWhiteEnabled())
    {
      rgb = new float[4];
      rgb[3] = controller.getValue(3);
    }
    else
    {
      rgb = new float[3];
    }

    rgb[0] = Color.red(page);
    rgb[1] = Color.green(page);
    rgb[2] = Color.blue(page);

    controller.setValues(rgb);

    // Runs after setValues, so the controller already holds the new channels.
    onColorChanged(null);
  }

  public boolean isWhiteEnabled()
  {
    return whiteEnabled;
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    // Arguments must be set before the fragment is attached; Bundle.getBoolean reads a missing key
    // as false.
    setWhiteEnabled(this.getArguments().getBoolean("white_enabled"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.channel_flipper, container, false);

    flipper = (ViewFlipper) view.findViewById(R.id.flipper);

    setupDrag(view);

    // Both pages are inflated anew on every call, while the widgets placed into them are reused.
    View page0 = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.page_xy, flipper, false);

    LinearLayout xy = (LinearLayout) page0.findViewById(R.id.column_previewView);
    LinearLayout level = (LinearLayout) page0.findViewById(R.id.column_master);
    LinearLayout hue = (LinearLayout) page0.findViewById(R.id.column_hue);
    LinearLayout preset0 = (LinearLayout) page0.findViewById(R.id.column_preset_one);

    View page1 = null;

    // Only the RGBW layout is looked up for column_white, so white stays null for the RGB layout
    // and is used only under the same condition.
    if (whiteEnabled)
    {
      page1 = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.page_rgbw, flipper, false);
    }
    else
    {
      page1 = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.page_rgb, flipper, false);
    }

    LinearLayout red = (LinearLayout) page1.findViewById(R.id.column_red);
    LinearLayout green = (LinearLayout) page1.findViewById(R.id.column_green);
    LinearLayout blue = (LinearLayout) page1.findViewById(R.id.column_blue);
    LinearLayout white = null;

    if (whiteEnabled)
    {
      white = (LinearLayout) page1.findViewById(R.id.column_white);
    }

    LinearLayout brightness = (LinearLayout) page1.findViewById(R.id.column_slave);
    LinearLayout value = (LinearLayout) page1.findViewById(R.id.column_value);
    LinearLayout preset1 = (LinearLayout) page1.findViewById(R.id.column_preset_two);

    ImageButton chevronLeftButton = (ImageButton) page0.findViewById(R.id.chevron_left_btn);
    // The chevrons flip the ViewFlipper and record the resulting page in onFirstPage.
    chevronLeftButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        onFirstPage = false;
        flipper.showNext();
      }
    });

    ImageButton chevronRightButton = (ImageButton) page1.findViewById(R.id.chevron_right_btn);
    chevronRightButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            onFirstPage = true;
            flipper.showPrevious();
          }
        }
    );

    // One LayoutParams object is shared by the four slider-like views, each taking weight 1 in its
    // column.
    LayoutParams slider = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

    hueSlider.setLayoutParams(slider);
    // A retained widget may still belong to the previous view's layout, and addView throws
    // IllegalStateException for a child that already has a parent, so each widget is detached
    // first.
    detachFromParent(hueSlider);
    hue.addView(hueSlider);

    valueSlider.setLayoutParams(slider);
    detachFromParent(valueSlider);
    value.addView(valueSlider);

    presetOneButton.setLayoutParams(slider);
    detachFromParent(presetOneButton);
    preset0.addView(presetOneButton);

    presetTwoButton.setLayoutParams(slider);
    detachFromParent(presetTwoButton);
    preset1.addView(presetTwoButton);

    previewView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    detachFromParent(previewView);
    xy.addView(previewView);

    LayoutParams pickers = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    // brightnessLow goes on the first page in the master column and brightnessHigh on the second
    // page in the slave column, giving each page its own brightness control.
    brightnessLow.setLayoutParams(pickers);
    detachFromParent(brightnessLow);
    level.addView(brightnessLow);

    redChannel.setLayoutParams(pickers);
    detachFromParent(redChannel);
    red.addView(redChannel);

    greenChannel.setLayoutParams(pickers);
    detachFromParent(greenChannel);
    green.addView(greenChannel);

    blueChannel.setLayoutParams(pickers);
    detachFromParent(blueChannel);
    blue.addView(blueChannel);

    if (isWhiteEnabled())
    {
      whiteChannel.setLayoutParams(pickers);
      detachFromParent(whiteChannel);
      white.addView(whiteChannel);
    }

    brightnessHigh.setLayoutParams(pickers);
    detachFromParent(brightnessHigh);
    brightness.addView(brightnessHigh);

    // Page order matters: page0 becomes child 0 and page1 child 1, which showNext and showPrevious
    // rely on.
    flipper.addView(page0);
    flipper.addView(page1);

    // Reopens the second page when it was showing before the view was rebuilt.
    if (!onFirstPage) flipper.showNext();

    return view;
  }
}

/*
 * A radio button that can tint its button with colours from the current Material theme. The
 * constructor wraps the context with the Material radio style and reads two styled attributes: an
 * explicit tint at index 0 and the use-theme-colours flag at index 1. onAttachedToWindow applies
 * the theme tint only when the flag is set and no tint is present. setUseMaterialThemeColors
 * applies the theme tint or clears any tint. The theme tint list is built once and kept in
 * tintList.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.attrs.Styleables;
import app.compat.ButtonTints;
import app.material.MaterialUtils;
import app.styling.StyledAttributes;

import appupdate.latestsoftware.updateapplist.R;

import com.google.android.gms.internal.measurement.m4_2;

public final class TintedRadioButton extends AppCompatRadioButton {
    /**
     * The four state sets are checked in order: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked. A negated attribute means that state must be
     * absent. colors uses the same indices.
     */
    public static final int[][] COLOR_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public TintedRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialUtils.wrapContext(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context themedContext = getContext();
        TypedArray attributes = StyledAttributes.obtain(themedContext, attributeSet, Styleables.radioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            ButtonTints.setTintList(this, m4_2.b(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // The TypedArray is recycled only after both reads are done.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use and reused on later calls.
        if (this.tintList == null) {
            int activatedColor = MaterialUtils.getThemeColor(R.attr.colorControlActivated, this);
            int onSurfaceColor = MaterialUtils.getThemeColor(R.attr.colorOnSurface, this);
            int surfaceColor = MaterialUtils.getThemeColor(R.attr.colorSurface, this);
            int[][] states = COLOR_STATES;
            int[] colors = new int[states.length];
            // The ratios 1.0, 0.54, 0.38 and 0.38 go with the four states in order. A checked,
            // enabled button uses the activated colour, and the other three use onSurface over
            // surface.
            colors[0] = MaterialUtils.layerColor(1.0f, surfaceColor, activatedColor);
            colors[1] = MaterialUtils.layerColor(0.54f, surfaceColor, onSurfaceColor);
            colors[2] = MaterialUtils.layerColor(0.38f, surfaceColor, onSurfaceColor);
            colors[3] = MaterialUtils.layerColor(0.38f, surfaceColor, onSurfaceColor);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, for example one set from XML at index 0, takes precedence, so the
        // theme tint is applied only when none is present.
        if (!this.useMaterialThemeColors || ButtonTints.getTintList(this) != null) {
            return;
        }
        setUseMaterialThemeColors(true);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTints.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, including one set from XML.
            ButtonTints.setTintList(this, null);
        }
    }
}

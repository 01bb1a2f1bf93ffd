// Library code that R8 merged into app.callbacks.ActionClickListener: dialog, AppLovin, Material
// date picker and text field internals under their obfuscated names. Nothing in the app creates
// these actions; they are kept here verbatim and left out of the build (pom.xml, README).
package app.callbacks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.tasks.DialogController;
import app.tasks.DialogFragmentBase;
import app.textfield.ClearableInputField;
import app.textfield.PasswordToggleField;
import app.textfield.ToggleableView;

final class ActionClickListenerLibraryCases {
            case 1: {
                // Each case casts t to the type it expects; a t of another type throws
                // ClassCastException.
                DialogFragmentBase dialog = (DialogController) t;
                dialog.dismiss();
                break;
            }
            case 2:
                /**
                 * Forwards t and the clicked view to the static MaxNativeAdView.b; this case does
                 * nothing else.
                 */
                MaxNativeAdView.b((MaxNativeAd) t, view);
                break;
            case 3:
                ((com.google.android.material.datepicker.m_2) t).U();
                throw null;
            case 4: {
                ClearableInputField field = (ClearableInputField) t;
                EditText editText = field.editText;
                // Without an attached edit text, this neither clears the text nor refreshes the
                // icon.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // clear empties the Editable in place, so the same buffer stays attached
                        // to the edit text.
                        text.clear();
                    }
                    // Runs whenever the edit text exists, even if getText returned null.
                    field.refreshIconState();
                }
                break;
            }
            case 5:
                ((ToggleableView) t).toggle();
                break;
            default: {
                PasswordToggleField field = (PasswordToggleField) t;
                // textView and field.editText are the same object; the local serves the null check
                // and the selection read.
                TextView textView = field.editText;
                if (textView != null) {
                    // The caret position is read before the transformation method is swapped and
                    // put back afterwards, so toggling visibility does not move the caret.
                    int selectionEnd = textView.getSelectionEnd();
                    // Switch between hidden and visible password text
                    if (field.editText != null
                            && field.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // Setting null removes the transformation and shows plain text; any other
                        // current method, null included, takes the else branch and hides the text.
                        field.editText.setTransformationMethod(null);
                    } else {
                        field.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and only a real
                    // position is restored.
                    if (selectionEnd >= 0) {
                        field.editText.setSelection(selectionEnd);
                    }
                    // Refreshed after the swap so the icon matches the new hidden or visible
                    // state.
                    field.refreshIconState();
                }
                break;
            }
}

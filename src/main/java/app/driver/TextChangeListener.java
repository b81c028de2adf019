/*
 * Forwards the whole text of an EditText to a callback after each change. createEditText attaches
 * it with the field's onValueChange.
 */
package app.driver;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class TextChangeListener implements TextWatcher {
    final Function1 callback;

    @Override
    public void afterTextChanged(Editable s) {
        String str;
        if (s != null) {
            str = s.toString();
        } else {
            str = null;
        }
        if (str == null) {
            str = "";
        }
        this.callback.invoke(str);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    TextChangeListener(Function1 onTextChange) {
        this.callback = onTextChange;
    }
}

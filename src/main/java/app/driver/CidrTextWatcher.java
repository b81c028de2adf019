/*
 * Forwards an EditText's content to a callback as a String after every edit. The before and during
 * hooks do nothing, and a null Editable is reported as the empty string.
 */
package app.driver;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class CidrTextWatcher implements TextWatcher {
    final Function1 onTextChange;

    /**
     * createEditTextImpl builds one of these for each EditText it creates.
     */
    CidrTextWatcher(Function1 function1) {
        this.onTextChange = function1;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        Function1 function1 = this.onTextChange;
        String obj = s != null ? s.toString() : null;
        if (obj == null) {
            obj = "";
        }
        function1.invoke(obj);
    }
}

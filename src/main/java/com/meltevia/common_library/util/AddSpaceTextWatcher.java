package com.meltevia.common_library.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an edit text with spaces, e.g. a mobile number as "138 0013 8000",
 * and limits it to maxLength characters, spaces included. Watches the edit text from creation.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        /** 3, 4 and 4 digits. */
        mobilePhoneNumberType
    }

    private final EditText mEditText;
    private SpaceType mSpaceType = SpaceType.mobilePhoneNumberType;
    private boolean mFormatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        mEditText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        mSpaceType = spaceType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;
        doAfterTextChanged(editable);
        mFormatting = false;
    }

    /**
     * Puts the spaces where the space type wants them; subclasses add their own work after.
     */
    public void doAfterTextChanged(Editable editable) {
        String digits = editable.toString().replace(" ", "");
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (mSpaceType == SpaceType.mobilePhoneNumberType && (i == 3 || i == 7)) {
                spaced.append(' ');
            }
            spaced.append(digits.charAt(i));
        }
        if (!spaced.toString().equals(editable.toString())) {
            editable.replace(0, editable.length(), spaced);
            mEditText.setSelection(editable.length());
        }
    }
}

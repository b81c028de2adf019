/*
 * Balance channel: conversion and non-toggle behaviour come from BaseChannelSpec, and every
 * variant gets a ValuePickerView in MODE_HIGH.
 */
package app.effects;

import android.content.Context;

import app.ui.picker.ValuePickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class BalanceSpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_balance;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new ValuePickerView(context, ValuePickerView.MODE_HIGH);
    }
}

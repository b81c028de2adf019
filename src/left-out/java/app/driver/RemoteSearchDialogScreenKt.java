/*
 * Builds a Compose dialog for finding remote devices: a title, a text field bound to the query in
 * DriverListState, a search button, optional status and progress rows, then either an empty-state
 * message or a lazy list of found devices, and a close button. remoteSearchDialogScreen is the
 * entry point. It wraps its layout in AppTheme and reaches cidrTextField and dialogButton through
 * their show wrappers, while each list item draws foundDeviceRowContent via ItemContentLambda.
 * Typed text flows from an Android EditText through CidrTextWatcher into DriverListState.setQuery.
 * The state's query is written back into the view only when it differs. Each composable compares
 * its arguments with the previous pass, skips when none changed, and registers a restart scope
 * that re-enters it.
 */
package app.driver;

import C0.FontWeight;

import D.RoundedCornerShape;
import D.RoundedCornerShapeKt;

import I.ProgressIndicatorKt;
import I.TextKt;

import J0.Dp;
import J0.TextUnitKt;

import K.Applier;
import K.ComposablesKt;
import K.Composer;
import K.ComposerKt;
import K.CompositionLocalMap;
import K.RecomposeScopeImplKt;
import K.ScopeUpdateScope;
import K.SkippableUpdater;
import K.Updater;

import S.ComposableLambdaKt;

import W.Alignment;
import W.Modifier;

import Y1.Unit;

import Z.ClipKt;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.device.Connection;
import app.theme.AppColors;
import app.theme.AppThemeKt;

import java.util.List;

import k2.Function0;
import k2.Function1;
import k2.Function2;
import k2.Function3;

import l2.Intrinsics;

import p0.LayoutKt;
import p0.MeasurePolicy;

import r0.ComposeUiNode;

import v.BorderKt;

import y.Arrangement;
import y.ColumnKt;
import y.ColumnScopeInstance;
import y.RowKt;
import y.RowScopeInstance;

import z.LazyDslKt;
import z.LazyListScope;

public abstract class RemoteSearchDialogScreenKt {
    /**
     * Built once when the class loads and read on every composition, so each text field gets the
     * same shape object; cidrTextField passes it to both ClipKt.clip and BorderKt.e.
     */
    private static final RoundedCornerShape cornerShape8 = RoundedCornerShapeKt.c(Dp.f(8));
    /**
     * Panel shape, read through getCornerShape14 from the nested content lambda for both the clip
     * and the border call.
     */
    private static final RoundedCornerShape cornerShape14 = RoundedCornerShapeKt.c(Dp.f(14));
    /**
     * Shape for every found-device row, given to the row's clip and its BorderKt.e call alike.
     */
    private static final RoundedCornerShape cornerShape10 = RoundedCornerShapeKt.c(Dp.f(10));

    // Bridges used by the recompose scopes and the remembered lambdas
    public static Unit restartCidrTextField(String text, Function1 onTextChange, String hint, Modifier modifier,
            int changed, int defaults, Composer composer, int recomposeChanged) {
        // Passes the original changed and defaults values rather than the computed dirty value, so
        // the restarted call works out again which arguments changed.
        return restartCidrTextFieldImpl(text, onTextChange, hint, modifier, changed, defaults, composer,
                recomposeChanged);
    }

    public static Unit restartDialogButton(String label, boolean primary, boolean enabled, Function0 onClick,
            int changed, int defaults, Composer composer, int recomposeChanged) {
        return restartDialogButtonImpl(label, primary, enabled, onClick, changed, defaults, composer,
                recomposeChanged);
    }

    /**
     * Has no defaults parameter because foundDeviceRowContent has no optional arguments.
     */
    public static Unit restartFoundDeviceRow(Connection device, Function0 onClick, int changed, Composer composer,
            int recomposeChanged) {
        return restartFoundDeviceRowImpl(device, onClick, changed, composer, recomposeChanged);
    }

    public static Unit restartRemoteSearchDialogScreen(DriverListState state, String title, String cidrHint,
            String searchLabel, String scanningLabel, String closeLabel, String emptyStateLabel, Function0 onSearch,
            Function0 onClose, Function1 onDeviceClick, int changed, Composer composer, int recomposeChanged) {
        return restartRemoteSearchDialogScreenImpl(state, title, cidrHint, searchLabel, scanningLabel, closeLabel,
                emptyStateLabel, onSearch, onClose, onDeviceClick, changed, composer, recomposeChanged);
    }

    /**
     * Target of the remembered AndroidView factory lambda; the watcher it attaches keeps the
     * onTextChange given here for the life of that EditText.
     */
    public static EditText createEditText(String hint, String text, Function1 onTextChange, Context context) {
        return createEditTextImpl(hint, text, onTextChange, context);
    }

    /**
     * Target of the remembered update lambda, called with the hint and text that lambda captured.
     */
    public static Unit updateEditText(String hint, String text, EditText editText) {
        return updateEditTextImpl(hint, text, editText);
    }

    /**
     * Puts an Android EditText, via AndroidView, inside a full-width row that sits in a box
     * carrying the caller's modifier, the shared shape and a border color. In the changed flags,
     * text, onTextChange, hint and modifier own the 3-bit slots 0x6, 0x30, 0x180 and 0xc00, and
     * defaults bits 1, 2, 4 and 8 mark the same arguments as defaulted.
     */
    private static final void cidrTextField(String text, Function1 onTextChange, String hint, Modifier modifier,
            Composer composer, int changed, int defaults) {
        int dirty = changed;
        // Every path, skipping or rendering, reaches endRestartGroup at the bottom, which closes
        // this group.
        Composer group = composer.startRestartGroup(1134673677);
        // A defaulted argument gets both slot bits (6), the static marking, and is never compared.
        // Otherwise, if the caller left the slot empty, the composer compares the value and
        // records 4 for changed or 2 for same.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (group.changed(text) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // Lambdas are compared by instance, so a new lambda object on each pass counts as
            // changed even if it does the same thing.
            dirty |= group.changedInstance(onTextChange) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= group.changed(hint) ? 256 : 128;
        }
        // Only the modifier has a real default value. When defaults bit 8 is set, it becomes
        // Modifier.Companion just before the body runs.
        int modifierDefault = defaults & 8;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= group.changed(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        // 0x493 picks bit 0 (forced recomposition) and the "same" bit of each slot. 1170 is
        // 2|16|128|1024: all four arguments same and nothing forced. Example: if only text
        // changed, its slot holds 4, the masked value is 1168, and the body runs. A match still
        // skips only when the composer allows skipping.
        if ((dirty & 0x493) == 1170 && group.getSkipping()) {
            // Keeps the previous output of this group and then falls through to endRestartGroup
            // below.
            group.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                actualModifier = Modifier.Companion;
            }
            // Tracing is paired: traceEventStart here and traceEventEnd after the body, both only
            // while a trace is running.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1134673677, dirty, -1,
                        "com.example.remote.compose.screens.CidrTextField (RemoteSearchDialogScreen.kt:200)");
            }
            // The same shape instance goes to ClipKt.clip and to BorderKt.e, so both calls work on
            // one outline.
            RoundedCornerShape shape = cornerShape8;
            Modifier boxModifier = PaddingKt.g(BorderKt.e(ClipKt.clip(actualModifier, shape), Dp.f(1),
                    AppColors.INSTANCE.getBorder(), shape), Dp.f(12), Dp.f(4));
            // Start of the box node. Every group and node opened from here on is closed in reverse
            // order at the end of the body; a missing or extra end call puts the composer's slot
            // table out of step.
            group.startReplaceableGroup(733328855);
            Alignment.Companion alignment = Alignment.Companion;
            // rememberBoxMeasurePolicy keeps the policy across passes instead of building a new
            // one each time.
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, group, 0);
            group.startReplaceableGroup(-1323940314);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(group, 0);
            CompositionLocalMap boxLocals = group.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 boxConstructor = node.getConstructor();
            Function3 boxContent = LayoutKt.materializerOf(boxModifier);
            // invalidApplier is called unless this is composing into a node tree whose applier is
            // an Applier.
            if (!(group.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            // On the first composition a layout node is created from the constructor; on later
            // passes the existing node is reused in place.
            if (group.getInserting()) {
                group.createNode(boxConstructor);
            } else {
                group.useNode();
            }
            Composer boxUpdater = Updater.a(group);
            Updater.b(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
            Updater.b(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
            Function2 boxSetKeyHash = node.getSetCompositeKeyHash();
            // The composite key hash is sent to the node only when inserting or when it differs
            // from the remembered value, so an unchanged hash costs nothing on recomposition.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, boxSetKeyHash);
            }
            // The box modifier is materialized only after the measure policy and composition
            // locals are set on the node.
            boxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(group)), group, 0);
            group.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            Alignment.Vertical rowAlignment = alignment.f();
            Modifier.Companion companion = Modifier.Companion;
            // The inner row starts from Modifier.Companion, not from the caller's modifier, which
            // is applied only to the outer box.
            Modifier rowModifier = SizeKt.f(companion, 0.0F, 1, null);
            group.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, group, 48);
            group.startReplaceableGroup(-1323940314);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(group, 0);
            CompositionLocalMap rowLocals = group.getCurrentCompositionLocalMap();
            Function0 rowConstructor = node.getConstructor();
            Function3 rowContent = LayoutKt.materializerOf(rowModifier);
            if (!(group.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if (group.getInserting()) {
                group.createNode(rowConstructor);
            } else {
                group.useNode();
            }
            Composer rowUpdater = Updater.a(group);
            Updater.b(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            Updater.b(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            Function2 rowSetKeyHash = node.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, rowSetKeyHash);
            }
            rowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(group)), group, 0);
            group.startReplaceableGroup(2058660585);
            // Only this modifier reaches the AndroidView. The caller's modifier, clip and border
            // stay on the outer box.
            Modifier fieldModifier = PaddingKt.h(y.z_2.a(RowScopeInstance.INSTANCE, companion, 1.0F, false, 2, null),
                    0.0F, Dp.f(6), 1, null);
            group.startReplaceableGroup(-1746271574);
            // Remember keys come from the dirty slots. A slot holding the "changed" value (4 for
            // text, 256 for hint, 32 for onTextChange) forces a new lambda. A static or same slot,
            // such as 6 for a defaulted text, keeps the old one.
            int hintBits = dirty & 0x380;
            int textBits = dirty & 0xe;
            // The factory closes over hint, text and onTextChange, so any of them changing
            // rebuilds it. Example: hint same (128), text changed (4), callback same (16) gives
            // factoryChanged 1.
            int factoryChanged = (hintBits == 256 ? 1 : 0) | (textBits == 4 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object factory = group.rememberedValue();
            // The empty sentinel covers the first composition, when nothing has been remembered in
            // this slot yet.
            if (factoryChanged != 0 || factory == Composer.Companion.getEmpty()) {
                factory = (Function1) context -> createEditText(hint, text, onTextChange, (Context) context);
                group.updateRememberedValue(factory);
            }
            Function1 factoryFunction = (Function1) factory;
            group.endReplaceableGroup();
            group.startReplaceableGroup(-1633490746);
            // The update lambda captures only hint and text, so onTextChange is not one of its
            // keys.
            int updateChanged = (hintBits == 256 ? 1 : 0) | (textBits == 4 ? 1 : 0);
            Object update = group.rememberedValue();
            if (updateChanged != 0 || update == Composer.Companion.getEmpty()) {
                update = (Function1) view -> updateEditText(hint, text, (EditText) view);
                group.updateRememberedValue(update);
            }
            Function1 updateFunction = (Function1) update;
            group.endReplaceableGroup();
            // AndroidView receives the remembered factory and update lambdas, whose identity stays
            // the same between passes unless one of their keys changed.
            AndroidView_androidKt.AndroidView(factoryFunction, fieldModifier, updateFunction, group, 0, 0);
            // Closes, in order: row content group, row node, the row's two groups, box content
            // group, box node, and the box's two groups.
            group.endReplaceableGroup();
            group.endNode();
            group.endReplaceableGroup();
            group.endReplaceableGroup();
            group.endReplaceableGroup();
            group.endNode();
            group.endReplaceableGroup();
            group.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When a scope is returned, its lambda re-enters through restartCidrTextField with the
        // original changed and defaults values.
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            // A final copy is needed for lambda capture; after defaulting it may already hold
            // Modifier.Companion.
            Modifier finalModifier = actualModifier;
            scope.updateScope((restartComposer, restartChanged) -> restartCidrTextField(text, onTextChange, hint,
                    finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    private static final Unit updateEditTextImpl(String hint, String text, EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        // Compares against the current hint so setHint is not called when nothing changed.
        if (!Intrinsics.areEqual(editText.getHint(), hint)) {
            editText.setHint(hint);
        }
        // Compares on the string form. setText here fires the attached watcher, which reports the
        // same text back through onTextChange.
        if (!Intrinsics.areEqual(editText.getText().toString(), text)) {
            editText.setText(text);
            // After the text is replaced, the cursor goes to its end. coerceIn keeps the position
            // between 0 and the field's current length, with a null text counted as length 0.
            int length = text.length();
            CharSequence current = editText.getText();
            editText.setSelection(q2.g_2.coerceIn(length, 0, current != null ? current.length() : 0));
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates a single-line EditText with background color 0, text color -1, a fixed hex hint
     * color, text size 14 and no padding. setMinHeight and setMinimumHeight are both set to 0
     * because TextView and View each keep their own minimum.
     */
    private static final EditText createEditTextImpl(String hint, String text, Function1 onTextChange, Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        EditText editText = new EditText(ctx);
        editText.setBackgroundColor(0);
        editText.setTextColor(-1);
        editText.setHintTextColor(Color.parseColor("#8A8A90"));
        editText.setTextSize(14.0F);
        editText.setPadding(0, 0, 0, 0);
        editText.setMinHeight(0);
        editText.setMinimumHeight(0);
        editText.setSingleLine(true);
        editText.setHint(hint);
        // Empty initial text skips setText and setSelection, leaving the hint showing; otherwise
        // the cursor starts after the last character.
        if (text.length() > 0) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        // The watcher is attached last, so the initial setText above does not call onTextChange.
        editText.addTextChangedListener(new CidrTextWatcher(onTextChange));
        return editText;
    }

    /**
     * Sets bit 0 before updateChangedFlags to mark the call as forced. Bit 0 is inside the skip
     * mask 0x493, so the masked value becomes 1171 rather than 1170 and the body composes again.
     */
    private static final Unit restartCidrTextFieldImpl(String text, Function1 onTextChange, String hint,
            Modifier modifier, int changed, int defaults, Composer composer, int recomposeChanged) {
        cidrTextField(text, onTextChange, hint, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a clickable box with one text label. Slots in the changed flags are label 0x6, primary
     * 0x30, enabled 0x180 and onClick 0xc00. Only enabled has a default, and that default is true.
     */
    private static final void dialogButton(String label, boolean primary, boolean enabled, Function0 onClick,
            Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer group = composer.startRestartGroup(-18646911);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (group.changed(label) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= group.changed(primary) ? 32 : 16;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= group.changed(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= group.changedInstance(onClick) ? 2048 : 1024;
        }
        // Same skip test as cidrTextField across the four slots of this function.
        if ((dirty & 0x493) == 1170 && group.getSkipping()) {
            group.skipToGroupEnd();
        } else {
            // Defaulting happens only on the render path, after the skip test has already used the
            // slot bits.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-18646911, dirty, -1,
                        "com.example.remote.compose.screens.DialogButton (RemoteSearchDialogScreen.kt:175)");
            }
            // The accent fill requires primary and enabled together. Example: the search button
            // during a scan has primary true and enabled false, so it gets the surface color.
            long background = primary && enabled ? AppColors.INSTANCE.getAccent() : AppColors.INSTANCE.getSurface();
            Modifier companion = Modifier.Companion;
            // Shapes here are built on each composition from the value 8 rather than taken from
            // cornerShape8.
            float cornerRadius = 8;
            // Non-primary buttons add a bordered modifier through then; primary buttons add
            // Modifier.Companion, which leaves the chain as it was. enabled and onClick are both
            // handed to ClickableKt.e.
            Modifier buttonModifier = PaddingKt.g(ClickableKt.e(BackgroundKt.b(ClipKt.clip(companion,
                    RoundedCornerShapeKt.c(Dp.f(cornerRadius))).then(!primary ? BorderKt.e(companion, Dp.f(1),
                    AppColors.INSTANCE.getBorder(), RoundedCornerShapeKt.c(Dp.f(cornerRadius))) : companion), background,
                    null, 2, null), enabled, null, null, onClick, 6, null), Dp.f(16), Dp.f(10));
            group.startReplaceableGroup(733328855);
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, group, 0);
            group.startReplaceableGroup(-1323940314);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(group, 0);
            CompositionLocalMap boxLocals = group.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 boxConstructor = node.getConstructor();
            Function3 boxContent = LayoutKt.materializerOf(buttonModifier);
            if (!(group.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if (group.getInserting()) {
                group.createNode(boxConstructor);
            } else {
                group.useNode();
            }
            Composer boxUpdater = Updater.a(group);
            Updater.b(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
            Updater.b(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
            Function2 boxSetKeyHash = node.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, boxSetKeyHash);
            }
            boxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(group)), group, 0);
            group.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            AppColors colors = AppColors.INSTANCE;
            // The label color falls back to the hint color when disabled. The changed value
            // carries the label's own slot bits (dirty & 0xe) so Text can skip an unchanged label,
            // and 0x30c00 fills the other slots. Example: an unchanged label gives 2 | 0x30c00.
            TextKt.b(label, null, enabled ? colors.getTextPrimary() : colors.getHint(), TextUnitKt.getSp(14), null,
                    FontWeight.Companion.d(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, group,
                    0xe & dirty | 0x30c00, 0, 131026);
            group.endReplaceableGroup();
            group.endNode();
            group.endReplaceableGroup();
            group.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            // Holds enabled after defaulting, so a restart of a defaulted call passes true.
            // defaults is passed along too, which sets it to true again anyway.
            boolean finalEnabled = enabled;
            scope.updateScope((restartComposer, restartChanged) -> restartDialogButton(label, primary, finalEnabled,
                    onClick, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Same forced conversion of changed as restartCidrTextFieldImpl, with dialogButton's four-slot
     * mask.
     */
    private static final Unit restartDialogButtonImpl(String label, boolean primary, boolean enabled, Function0 onClick,
            int changed, int defaults, Composer composer, int recomposeChanged) {
        dialogButton(label, primary, enabled, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws one device as a clickable, bordered column showing the device's name and a details
     * line. device uses slot 0x6 and onClick uses 0x30; neither has a default.
     */
    private static final void foundDeviceRowContent(Connection device, Function0 onClick, Composer composer,
            int changed) {
        int dirty = changed;
        Composer group = composer.startRestartGroup(1809218360);
        if ((changed & 6) == 0) {
            // The device is compared by instance, so an equal but newly created Connection counts
            // as changed and the row composes again.
            dirty = (group.changedInstance(device) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= group.changedInstance(onClick) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the two "same" bits; 18 is 2|16, meaning both arguments are
        // unchanged and nothing is forced.
        if ((dirty & 0x13) == 18 && group.getSkipping()) {
            group.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1809218360, dirty, -1,
                        "com.example.remote.compose.screens.FoundDeviceRow (RemoteSearchDialogScreen.kt:148)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // Every row's modifier is built from Modifier.Companion, so callers cannot pass a
            // modifier of their own.
            Modifier spaced = PaddingKt.j(SizeKt.f(companion, 0.0F, 1, null), 0.0F, 0.0F, 0.0F, Dp.f(8), 7, null);
            RoundedCornerShape shape = cornerShape10;
            Modifier clipped = ClipKt.clip(spaced, shape);
            AppColors colors = AppColors.INSTANCE;
            // onClick goes to ClickableKt.e. The shared cornerShape10 is used for both the clip
            // and the border call, and the surface and border colors come from AppColors.
            Modifier rowModifier = PaddingKt.g(ClickableKt.e(BorderKt.e(BackgroundKt.b(clipped, colors.getSurface(),
                    null, 2, null), Dp.f(1), colors.getBorder(), shape), false, null, null, onClick, 7, null),
                    Dp.f(12), Dp.f(10));
            group.startReplaceableGroup(-483455358);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                    Alignment.Companion.getStart(), group, 0);
            group.startReplaceableGroup(-1323940314);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(group, 0);
            CompositionLocalMap columnLocals = group.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnConstructor = node.getConstructor();
            Function3 columnContent = LayoutKt.materializerOf(rowModifier);
            if (!(group.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            group.startReusableNode();
            if (group.getInserting()) {
                group.createNode(columnConstructor);
            } else {
                group.useNode();
            }
            Composer columnUpdater = Updater.a(group);
            Updater.b(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            Updater.b(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = node.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, columnSetKeyHash);
            }
            columnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(group)), group, 0);
            group.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Falls back to the address when the device has no name
            String name = device.getName();
            if (name.length() == 0) {
                name = device.getAddress();
            }
            Intrinsics.checkNotNullExpressionValue(name, "ifEmpty(...)");
            TextKt.b(name, null, colors.getTextPrimary(), TextUnitKt.getSp(14), null, FontWeight.Companion.d(), null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, group, 200064, 0, 131026);
            // The details line always shows the fixed prefix followed by the address, even when
            // the name above has already fallen back to that same address.
            String details = "PX333 \u00b7 " + device.getAddress();
            long detailsColor = colors.getTextSecondary();
            long detailsSize = TextUnitKt.getSp(12);
            TextKt.b(details, PaddingKt.j(companion, 0.0F, Dp.f(2), 0.0F, 0.0F, 13, null), detailsColor, detailsSize,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, group, 3504, 0, 131056);
            group.endReplaceableGroup();
            group.endNode();
            group.endReplaceableGroup();
            group.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart lambda passes the original changed value; restartFoundDeviceRowImpl then
        // marks it as forced.
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, restartChanged) -> restartFoundDeviceRow(device, onClick, changed,
                    (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Same forced conversion as the other restart helpers, using the two-slot mask 0x13.
     */
    private static final Unit restartFoundDeviceRowImpl(Connection device, Function0 onClick, int changed,
            Composer composer, int recomposeChanged) {
        foundDeviceRowContent(device, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry for the dialog. All ten arguments are required; the Intrinsics checks throw
     * before startRestartGroup, so a null argument fails without opening any group.
     */
    public static final void remoteSearchDialogScreen(DriverListState state, String title, String cidrHint,
            String searchLabel, String scanningLabel, String closeLabel, String emptyStateLabel, Function0 onSearch,
            Function0 onClose, Function1 onDeviceClick, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cidrHint, "cidrHint");
        Intrinsics.checkNotNullParameter(searchLabel, "searchLabel");
        Intrinsics.checkNotNullParameter(scanningLabel, "scanningLabel");
        Intrinsics.checkNotNullParameter(closeLabel, "closeLabel");
        Intrinsics.checkNotNullParameter(emptyStateLabel, "emptyStateLabel");
        Intrinsics.checkNotNullParameter(onSearch, "onSearch");
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        Intrinsics.checkNotNullParameter(onDeviceClick, "onDeviceClick");
        Composer group = composer.startRestartGroup(-1168235880);
        int dirty;
        // Ten slots of three bits each, from 0x6 up to 0x30000000. The state and the six strings
        // are compared with changed, and the three callbacks with changedInstance.
        if ((changed & 6) == 0) {
            dirty = (group.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= group.changed(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= group.changed(cidrHint) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= group.changed(searchLabel) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= group.changed(scanningLabel) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= group.changed(closeLabel) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= group.changed(emptyStateLabel) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= group.changedInstance(onSearch) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= group.changedInstance(onClose) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changed) == 0) {
            dirty |= group.changedInstance(onDeviceClick) ? 536870912 : 268435456;
        }
        // 306783378 is 0x12492492, the "same" bit of all ten slots with bit 0 clear. Any changed
        // argument or a forced restart gives a different masked value, and the body runs.
        if ((0x12492493 & dirty) == 306783378 && group.getSkipping()) {
            group.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1168235880, dirty, -1,
                        "com.example.remote.compose.screens.RemoteSearchDialogScreen (RemoteSearchDialogScreen.kt:53)");
            }
            // The whole layout runs inside AppTheme through a composable lambda under key
            // -771441496. The lambda is created with tracking on, so it can recompose by itself
            // apart from this function.
            AppThemeKt.AppTheme(ComposableLambdaKt.composableLambda(group, -771441496, true, new Function2() {
                public static Unit lazyListContent(DriverListState listState, Function1 deviceClick,
                        LazyListScope listScope) {
                    return lazyListContentImpl(listState, deviceClick, listScope);
                }

                public static Unit queryChanged(DriverListState listState, String query) {
                    return queryChangedImpl(listState, query);
                }

                // Writes the typed string straight into the state; no trimming or checking of the
                // text happens on this path.
                private static final Unit queryChangedImpl(DriverListState listState, String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    listState.setQuery(it);
                    return Unit.INSTANCE;
                }

                // Reads getDrivers() when the LazyColumn runs its content block and registers one
                // item per entry. The key argument is null, so items are identified by position.
                // ItemKeyLambda wrapping NullKeyLambda is passed as the content type and gives
                // null for every index. The same list object goes to ItemContentLambda, which
                // reads entries by index.
                private static final Unit lazyListContentImpl(DriverListState listState, Function1 deviceClick,
                        LazyListScope listScope) {
                    Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
                    List devices = listState.getDrivers();
                    NullKeyLambda contentType = NullKeyLambda.INSTANCE;
                    listScope.items(devices.size(), null, new ItemKeyLambda(contentType, devices),
                            ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                                    new ItemContentLambda(devices, deviceClick)));
                    return Unit.INSTANCE;
                }

                public final void content(Composer inner, int contentChanged) {
                    // (contentChanged & 3) == 2 means nothing is forced and the parent reports no
                    // change, so the content skips when the composer allows it.
                    if ((contentChanged & 3) == 2 && inner.getSkipping()) {
                        inner.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-771441496, contentChanged, -1,
                                    "com.example.remote.compose.screens.RemoteSearchDialogScreen.<anonymous> (RemoteSearchDialogScreen.kt:55)");
                        }
                        Modifier.Companion companion = Modifier.Companion;
                        // The same 280 is reused later as the value passed to SizeKt.i for the
                        // device list.
                        float panelSize = 280;
                        Modifier sized = ClipKt.clip(SizeKt.r(companion, Dp.f(panelSize), Dp.f(360)),
                                RemoteSearchDialogScreenKt.getCornerShape14());
                        AppColors colors = AppColors.INSTANCE;
                        Modifier panelModifier = PaddingKt.f(BorderKt.e(BackgroundKt.b(sized, colors.getBackground(),
                                null, 2, null), Dp.f(1), colors.getBorder(),
                                RemoteSearchDialogScreenKt.getCornerShape14()), Dp.f(18));
                        // Arguments copied into locals so the nested remembered lambdas below
                        // capture plain values.
                        String titleText = title;
                        DriverListState dialogState = state;
                        String emptyText = emptyStateLabel;
                        Function1 deviceClick = onDeviceClick;
                        String hintText = cidrHint;
                        String searchText = searchLabel;
                        Function0 searchAction = onSearch;
                        String scanningText = scanningLabel;
                        String closeText = closeLabel;
                        Function0 closeAction = onClose;
                        // Outer column node. The same node-emission steps as in cidrTextField
                        // repeat for every row and box below, each closed in reverse order before
                        // the next sibling starts.
                        inner.startReplaceableGroup(-483455358);
                        Arrangement arrangement = Arrangement.INSTANCE;
                        Arrangement.Vertical top = arrangement.getTop();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), inner, 0);
                        inner.startReplaceableGroup(-1323940314);
                        int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(inner, 0);
                        CompositionLocalMap columnLocals = inner.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 columnConstructor = node.getConstructor();
                        Function3 columnContent = LayoutKt.materializerOf(panelModifier);
                        if (!(inner.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        inner.startReusableNode();
                        if (inner.getInserting()) {
                            inner.createNode(columnConstructor);
                        } else {
                            inner.useNode();
                        }
                        Composer columnUpdater = Updater.a(inner);
                        Updater.b(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
                        Updater.b(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
                        Function2 columnSetKeyHash = node.getSetCompositeKeyHash();
                        if (columnUpdater.getInserting()
                                || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                            columnUpdater.updateRememberedValue(columnKeyHash);
                            columnUpdater.apply(columnKeyHash, columnSetKeyHash);
                        }
                        columnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(inner)), inner, 0);
                        inner.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        TextKt.b(titleText, null, colors.getTextPrimary(), TextUnitKt.getSp(18), null,
                                FontWeight.Companion.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, inner,
                                200064, 0, 131026);
                        Alignment.Vertical searchRowAlignment = alignment.f();
                        float largeGap = 16;
                        // largeGap (16) is reused later as the progress indicator's size value and
                        // as a top value for the empty-state text and the button row.
                        Modifier searchRowModifier = PaddingKt.j(companion, 0.0F, Dp.f(largeGap), 0.0F, 0.0F, 13, null);
                        inner.startReplaceableGroup(693286680);
                        MeasurePolicy searchRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(),
                                searchRowAlignment, inner, 48);
                        inner.startReplaceableGroup(-1323940314);
                        int searchRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(inner, 0);
                        CompositionLocalMap searchRowLocals = inner.getCurrentCompositionLocalMap();
                        Function0 searchRowConstructor = node.getConstructor();
                        Function3 searchRowContent = LayoutKt.materializerOf(searchRowModifier);
                        if (!(inner.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        inner.startReusableNode();
                        if (inner.getInserting()) {
                            inner.createNode(searchRowConstructor);
                        } else {
                            inner.useNode();
                        }
                        Composer searchRowUpdater = Updater.a(inner);
                        Updater.b(searchRowUpdater, searchRowPolicy, node.getSetMeasurePolicy());
                        Updater.b(searchRowUpdater, searchRowLocals, node.getSetResolvedCompositionLocals());
                        Function2 searchRowSetKeyHash = node.getSetCompositeKeyHash();
                        if (searchRowUpdater.getInserting()
                                || !Intrinsics.areEqual(searchRowUpdater.rememberedValue(), searchRowKeyHash)) {
                            searchRowUpdater.updateRememberedValue(searchRowKeyHash);
                            searchRowUpdater.apply(searchRowKeyHash, searchRowSetKeyHash);
                        }
                        searchRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(inner)), inner, 0);
                        inner.startReplaceableGroup(2058660585);
                        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                        // The field shows whatever query the state holds on this pass. Typing
                        // reaches the state through onQueryChange, not through this value.
                        String query = dialogState.getQuery();
                        inner.startReplaceableGroup(5004770);
                        DriverListState queryState = dialogState;
                        // The setter lambda is remembered under key 5004770 and rebuilt only when
                        // a different state arrives. As a result cidrTextField's changedInstance
                        // check sees the same onTextChange and keeps its EditText factory.
                        boolean queryStateChanged = inner.changed(queryState);
                        Object queryCallback = inner.rememberedValue();
                        if (queryStateChanged || queryCallback == Composer.Companion.getEmpty()) {
                            queryCallback = (Function1) value -> queryChanged(queryState, (String) value);
                            inner.updateRememberedValue(queryCallback);
                        }
                        Function1 onQueryChange = (Function1) queryCallback;
                        inner.endReplaceableGroup();
                        // Flags 0 and 0: nothing is static or defaulted, so cidrTextField compares
                        // all four arguments, including the modifier built by y.z_2.a.
                        RemoteSearchDialogScreenKt.showCidrTextField(query, onQueryChange, hintText,
                                y.z_2.a(rowScope, companion, 1.0F, false, 2, null), inner, 0, 0);
                        float smallGap = 8;
                        float buttonPadding = Dp.f(smallGap);
                        DriverListState screenState = queryState;
                        Modifier buttonBoxModifier = PaddingKt.j(companion, buttonPadding, 0.0F, 0.0F, 0.0F, 14, null);
                        inner.startReplaceableGroup(733328855);
                        MeasurePolicy buttonBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false,
                                inner, 0);
                        inner.startReplaceableGroup(-1323940314);
                        int buttonBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(inner, 0);
                        CompositionLocalMap buttonBoxLocals = inner.getCurrentCompositionLocalMap();
                        Function0 buttonBoxConstructor = node.getConstructor();
                        Function3 buttonBoxContent = LayoutKt.materializerOf(buttonBoxModifier);
                        if (!(inner.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        inner.startReusableNode();
                        if (inner.getInserting()) {
                            inner.createNode(buttonBoxConstructor);
                        } else {
                            inner.useNode();
                        }
                        Composer buttonBoxUpdater = Updater.a(inner);
                        Updater.b(buttonBoxUpdater, buttonBoxPolicy, node.getSetMeasurePolicy());
                        Updater.b(buttonBoxUpdater, buttonBoxLocals, node.getSetResolvedCompositionLocals());
                        Function2 buttonBoxSetKeyHash = node.getSetCompositeKeyHash();
                        if (buttonBoxUpdater.getInserting()
                                || !Intrinsics.areEqual(buttonBoxUpdater.rememberedValue(), buttonBoxKeyHash)) {
                            buttonBoxUpdater.updateRememberedValue(buttonBoxKeyHash);
                            buttonBoxUpdater.apply(buttonBoxKeyHash, buttonBoxSetKeyHash);
                        }
                        buttonBoxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(inner)), inner, 0);
                        inner.startReplaceableGroup(2058660585);
                        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                        // Search button: primary, and enabled only while getLoading() is false.
                        // The 48 marks the constant primary slot as static, so dialogButton does
                        // not compare it. Example: with loading true, enabled is false, so
                        // dialogButton picks the surface fill and the hint label color.
                        RemoteSearchDialogScreenKt.showDialogButton(searchText, true, !screenState.getLoading(),
                                searchAction, inner, 48, 0);
                        inner.endReplaceableGroup();
                        inner.endNode();
                        inner.endReplaceableGroup();
                        inner.endReplaceableGroup();
                        // Closes the button box (content group, node, two groups), then the search
                        // row the same way.
                        inner.endReplaceableGroup();
                        inner.endNode();
                        inner.endReplaceableGroup();
                        inner.endReplaceableGroup();
                        // This group is opened even when the text inside is not drawn, so the slot
                        // layout after it stays the same either way.
                        inner.startReplaceableGroup(160732701);
                        if (screenState.getDialogOpen() != null) {
                            String error = screenState.getDialogOpen();
                            // getDialogOpen() is read a second time here; a null from that read is
                            // shown as an empty string.
                            String errorText = error == null ? "" : error;
                            long errorColor = colors.getTextMuted();
                            long errorSize = TextUnitKt.getSp(12);
                            TextKt.b(errorText,
                                    PaddingKt.j(companion, 0.0F, Dp.f(smallGap), 0.0F, 0.0F, 13, null),
                                    errorColor, errorSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    null, inner, 3504, 0, 131056);
                        }
                        inner.endReplaceableGroup();
                        inner.startReplaceableGroup(160742751);
                        // Progress row: a progress indicator in the accent color with stroke 2,
                        // followed by the scanning label with 10 as its first padding value.
                        if (screenState.getLoading()) {
                            Alignment.Vertical progressAlignment = alignment.f();
                            Modifier progressModifier = PaddingKt.j(companion, 0.0F, Dp.f(14), 0.0F, 0.0F, 13, null);
                            inner.startReplaceableGroup(693286680);
                            MeasurePolicy progressPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(),
                                    progressAlignment, inner, 48);
                            inner.startReplaceableGroup(-1323940314);
                            int progressKeyHash = ComposablesKt.getCurrentCompositeKeyHash(inner, 0);
                            CompositionLocalMap progressLocals = inner.getCurrentCompositionLocalMap();
                            Function0 progressConstructor = node.getConstructor();
                            Function3 progressContent = LayoutKt.materializerOf(progressModifier);
                            if (!(inner.getApplier() instanceof Applier)) {
                                ComposablesKt.invalidApplier();
                            }
                            inner.startReusableNode();
                            if (inner.getInserting()) {
                                inner.createNode(progressConstructor);
                            } else {
                                inner.useNode();
                            }
                            Composer progressUpdater = Updater.a(inner);
                            Updater.b(progressUpdater, progressPolicy, node.getSetMeasurePolicy());
                            Updater.b(progressUpdater, progressLocals, node.getSetResolvedCompositionLocals());
                            Function2 progressSetKeyHash = node.getSetCompositeKeyHash();
                            if (progressUpdater.getInserting()
                                    || !Intrinsics.areEqual(progressUpdater.rememberedValue(), progressKeyHash)) {
                                progressUpdater.updateRememberedValue(progressKeyHash);
                                progressUpdater.apply(progressKeyHash, progressSetKeyHash);
                            }
                            progressContent.invoke(SkippableUpdater.a(SkippableUpdater.b(inner)), inner, 0);
                            inner.startReplaceableGroup(2058660585);
                            long accent = colors.getAccent();
                            float strokeWidth = Dp.f(2);
                            ProgressIndicatorKt.a(SizeKt.n(companion, Dp.f(largeGap)), accent, strokeWidth, 0L, 0,
                                    inner, 438, 24);
                            long scanningColor = colors.getTextSecondary();
                            long scanningSize = TextUnitKt.getSp(13);
                            TextKt.b(scanningText,
                                    PaddingKt.j(companion, Dp.f(10), 0.0F, 0.0F, 0.0F, 14, null),
                                    scanningColor, scanningSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, inner, 3504, 0, 131056);
                            inner.endReplaceableGroup();
                            inner.endNode();
                            inner.endReplaceableGroup();
                            inner.endReplaceableGroup();
                        }
                        inner.endReplaceableGroup();
                        // The empty and filled branches use different group keys (688794082,
                        // 689153527), so switching between them replaces the content instead of
                        // reusing slots from the other branch.
                        if (screenState.getDrivers().isEmpty()) {
                            inner.startReplaceableGroup(688794082);
                            // The empty-state message appears only when the list is empty,
                            // getTitle() is true and no scan is loading; while loading, the
                            // progress row above shows instead.
                            if (screenState.getTitle() && !screenState.getLoading()) {
                                long hintColor = colors.getHint();
                                long emptySize = TextUnitKt.getSp(13);
                                TextKt.b(emptyText,
                                        PaddingKt.j(companion, 0.0F, Dp.f(largeGap), 0.0F, 0.0F, 13, null),
                                        hintColor, emptySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                        null, null, inner, 3504, 0, 131056);
                            }
                            inner.endReplaceableGroup();
                        } else {
                            inner.startReplaceableGroup(689153527);
                            Modifier listModifier = PaddingKt.j(SizeKt.i(SizeKt.f(companion, 0.0F, 1, null), 0.0F,
                                    Dp.f(panelSize), 1, null), 0.0F, Dp.f(14), 0.0F, 0.0F, 13, null);
                            inner.startReplaceableGroup(-1633490746);
                            DriverListState listState = screenState;
                            // The content block is keyed on both the state and the click callback,
                            // so a different onDeviceClick rebuilds it and every item receives the
                            // new callback.
                            boolean listStateChanged = inner.changed(listState);
                            Function1 clickAction = deviceClick;
                            boolean listChanged = listStateChanged | inner.changed(clickAction);
                            Object listContent = inner.rememberedValue();
                            if (listChanged || listContent == Composer.Companion.getEmpty()) {
                                listContent = (Function1) listScope -> lazyListContent(listState, clickAction,
                                        (LazyListScope) listScope);
                                inner.updateRememberedValue(listContent);
                            }
                            Function1 listContentFunction = (Function1) listContent;
                            inner.endReplaceableGroup();
                            // Only the modifier and the remembered content are real arguments. The
                            // default mask 254 marks the seven arguments between them, passed as
                            // null or false, as defaulted.
                            LazyDslKt.LazyColumn(listModifier, null, null, false, null, null, null, false,
                                    listContentFunction, inner, 6, 254);
                            inner.endReplaceableGroup();
                        }
                        Arrangement.Horizontal buttonArrangement = arrangement.b();
                        Modifier buttonRowModifier = PaddingKt.j(SizeKt.f(companion, 0.0F, 1, null), 0.0F,
                                Dp.f(largeGap), 0.0F, 0.0F, 13, null);
                        inner.startReplaceableGroup(693286680);
                        MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(buttonArrangement, alignment.h(),
                                inner, 6);
                        inner.startReplaceableGroup(-1323940314);
                        int buttonRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(inner, 0);
                        CompositionLocalMap buttonRowLocals = inner.getCurrentCompositionLocalMap();
                        Function0 buttonRowConstructor = node.getConstructor();
                        Function3 buttonRowContent = LayoutKt.materializerOf(buttonRowModifier);
                        if (!(inner.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        inner.startReusableNode();
                        if (inner.getInserting()) {
                            inner.createNode(buttonRowConstructor);
                        } else {
                            inner.useNode();
                        }
                        Composer buttonRowUpdater = Updater.a(inner);
                        Updater.b(buttonRowUpdater, buttonRowPolicy, node.getSetMeasurePolicy());
                        Updater.b(buttonRowUpdater, buttonRowLocals, node.getSetResolvedCompositionLocals());
                        Function2 buttonRowSetKeyHash = node.getSetCompositeKeyHash();
                        if (buttonRowUpdater.getInserting()
                                || !Intrinsics.areEqual(buttonRowUpdater.rememberedValue(), buttonRowKeyHash)) {
                            buttonRowUpdater.updateRememberedValue(buttonRowKeyHash);
                            buttonRowUpdater.apply(buttonRowKeyHash, buttonRowSetKeyHash);
                        }
                        buttonRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(inner)), inner, 0);
                        inner.startReplaceableGroup(2058660585);
                        // Close button: not primary, so it gets the surface fill and a border. The
                        // false for enabled does not take effect: defaults 4 sets enabled's
                        // default bit, and dialogButton replaces the value with true, so this
                        // button is composed as enabled even during a scan.
                        RemoteSearchDialogScreenKt.showDialogButton(closeText, false, false, closeAction, inner, 48, 4);
                        inner.endReplaceableGroup();
                        inner.endNode();
                        inner.endReplaceableGroup();
                        inner.endReplaceableGroup();
                        inner.endReplaceableGroup();
                        inner.endNode();
                        inner.endReplaceableGroup();
                        inner.endReplaceableGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    // Adapts the generic Function2 call to content; the changed value arrives
                    // boxed as a Number and is unboxed here.
                    content((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }), group, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart scope gets a RemoteSearchDialogScreenRestart holding every argument and the
        // original changed value, rather than the lambdas the smaller composables register.
        ScopeUpdateScope scope = group.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RemoteSearchDialogScreenRestart(state, title, cidrHint, searchLabel, scanningLabel,
                    closeLabel, emptyStateLabel, onSearch, onClose, onDeviceClick, changed));
        }
    }

    /**
     * Same forced conversion of changed as the other restart helpers, with the ten-slot mask.
     */
    private static final Unit restartRemoteSearchDialogScreenImpl(DriverListState state, String title, String cidrHint,
            String searchLabel, String scanningLabel, String closeLabel, String emptyStateLabel, Function0 onSearch,
            Function0 onClose, Function1 onDeviceClick, int changed, Composer composer, int recomposeChanged) {
        remoteSearchDialogScreen(state, title, cidrHint, searchLabel, scanningLabel, closeLabel, emptyStateLabel,
                onSearch, onClose, onDeviceClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public wrapper called by the dialog content; forwards every argument unchanged, including
     * the caller's changed and defaults.
     */
    public static final void showCidrTextField(String text, Function1 onTextChange, String hint, Modifier modifier,
            Composer composer, int changed, int defaults) {
        cidrTextField(text, onTextChange, hint, modifier, composer, changed, defaults);
    }

    /**
     * Public wrapper used for both dialog buttons; passes flags and defaults through untouched.
     */
    public static final void showDialogButton(String label, boolean primary, boolean enabled, Function0 onClick,
            Composer composer, int changed, int defaults) {
        dialogButton(label, primary, enabled, onClick, composer, changed, defaults);
    }

    /**
     * Public entry used by ItemContentLambda for each list row.
     */
    public static final void foundDeviceRow(Connection device, Function0 onClick, Composer composer, int changed) {
        foundDeviceRowContent(device, onClick, composer, changed);
    }

    /**
     * Accessor the nested content lambda uses to read the shared panel shape.
     */
    public static final RoundedCornerShape getCornerShape14() {
        return cornerShape14;
    }
}

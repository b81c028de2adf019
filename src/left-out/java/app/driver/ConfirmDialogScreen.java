/*
 * Renders a confirmation card inside the app theme: a bold title, a secondary message, and a
 * right-aligned row with two buttons. The negative button is plain text, and the positive button
 * sits on an accent fill; each calls its own callback when tapped. confirmDialog records which of
 * its six arguments changed and skips when all of them are unchanged. Otherwise it passes the
 * content to AppTheme, which runs confirmDialog$lambda$6 to build the column, the row and the two
 * button boxes. confirmDialog$lambda$7 is the restart entry point. The card keeps no state of its
 * own, and nothing in it hides it after a tap.
 */
package app.driver;

import shape.RoundedCornerShape;
import shape.RoundedCornerShapeKt;

import material.TextKt;

import unit.Dp;
import unit.TextUnitKt;

import app.flow.Applier;
import app.flow.ComposablesKt;
import app.flow.Composer;
import app.flow.ComposerKt;
import app.flow.CompositionLocalMap;
import app.flow.RecomposeScopeImplKt;
import app.flow.ScopeUpdateScope;
import app.flow.SkippableUpdater;
import app.flow.Updater;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import border.BorderKt;
import draw.ClipKt;
import lambdas.ComposableLambdaKt;
import node.ComposeUiNode;
import text.FontWeight;
import theme.AppColors;
import theme.AppThemeKt;
import ui.Alignment;
import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import layout.LayoutKt;
import layout.MeasurePolicy;

import linear.Arrangement;
import linear.ColumnKt;
import linear.ColumnScopeInstance;
import linear.RowKt;
import linear.RowScopeInstance;

/**
 * Holds no instances; confirmDialog and its two static lambdas do all the work.
 */
public abstract class ConfirmDialogScreen {
    /**
     * The shared corner shape for the card, used both to clip the card and to draw its border.
     */
    private static final RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(14));

    /**
     * i holds two change bits per parameter, in parameter order: mask 6 for title, 48 for message,
     * 384 for negativeLabel, 3072 for positiveLabel, 24576 for onNegative and 196608 for
     * onPositive.
     */
    public static final void confirmDialog(final String title, final String message, final String negativeLabel, final String positiveLabel, final Function0 onNegative, final Function0 onPositive, Composer composer, final int i) {
        int dirty;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(negativeLabel, "negativeLabel");
        Intrinsics.checkNotNullParameter(positiveLabel, "positiveLabel");
        Intrinsics.checkNotNullParameter(onNegative, "onNegative");
        Intrinsics.checkNotNullParameter(onPositive, "onPositive");
        Composer restartComposer = composer.startRestartGroup(-1256949814);
        // Mark which parameters changed since the last composition
        if ((i & 6) == 0) {
            // The four strings are checked with changed, while the two callbacks below are checked
            // with changedInstance, so a new but equal label string can still count as unchanged.
            dirty = (restartComposer.changed(title) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= restartComposer.changed(message) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= restartComposer.changed(negativeLabel) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= restartComposer.changed(positiveLabel) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            dirty |= restartComposer.changedInstance(onNegative) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            dirty |= restartComposer.changedInstance(onPositive) ? 131072 : 65536;
        }
        // 74899 is 65536 + 8192 + 1024 + 128 + 16 + 2 + 1, and 74898 is the same sum without the
        // 1. The body is therefore skipped only when all six arguments were reported the same, the
        // low bit is clear and the composer allows skipping.
        if ((dirty & 74899) != 74898 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1256949814, dirty, -1, "pl.solnolix.px333_20.compose.screens.ConfirmDialogScreen (ConfirmDialogScreen.kt:33)");
            }
            // The content lambda captures this call's arguments and forwards them, together with
            // the composer and flags supplied by AppTheme, to confirmDialog$lambda$6.
            AppThemeKt.AppTheme(ComposableLambdaKt.composableLambda(restartComposer, 1059095002, true, new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object composerArg, Object changedArg) {
                    return ConfirmDialogScreen.confirmDialog$lambda$6(title, message, negativeLabel, positiveLabel, onNegative, onPositive, (Composer) composerArg, ((Number) changedArg).intValue());
                }
            }), restartComposer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // When endRestartGroup returns a scope, the registered lambda lets the card be composed
        // again by itself with the arguments from this call.
        ScopeUpdateScope scopeUpdate = restartComposer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object composerArg, Object changedArg) {
                    return ConfirmDialogScreen.confirmDialog$lambda$7(title, message, negativeLabel, positiveLabel, onNegative, onPositive, i, (Composer) composerArg, ((Integer) changedArg).intValue());
                }
            });
        }
    }

    public static final /* synthetic */ RoundedCornerShape access$getShape$p() {
        return shape;
    }

    /**
     * Builds the card. changed holds the flags that AppTheme passes to the content lambda, not the
     * flags given to confirmDialog.
     */
    public static final Unit confirmDialog$lambda$6(final String title, final String message, final String negativeLabel, final String positiveLabel, final Function0 onNegative, final Function0 onPositive, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1059095002, changed, -1, "pl.solnolix.px333_20.compose.screens.ConfirmDialogScreen.<anonymous> (ConfirmDialogScreen.kt:35)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // The card width is held between 280dp and 340dp. The clip is applied before the
            // background so the fill respects the rounded corners.
            Modifier clippedModifier = ClipKt.clip(SizeKt.widthIn(companion, Dp.constructorImpl(280), Dp.constructorImpl(340)), shape);
            AppColors appColors = AppColors.INSTANCE;
            // The 18dp padding comes after the border, so the title, the message and the buttons
            // all sit 18dp inside the outline.
            Modifier paddedModifier = PaddingKt.padding(BorderKt.border(BackgroundKt.background$default(clippedModifier, appColors.getSurface(), null, 2, null), Dp.constructorImpl(1), appColors.getBorder(), shape), Dp.constructorImpl(18));
            composer.startReplaceableGroup(-483455358);
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 factory = companion2.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(paddedModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Composer updater = Updater.constructorImpl(composer);
            Updater.setImpl(updater, columnPolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(updater, localMap, companion2.getSetResolvedCompositionLocals());
            Function2 setKeyHash = companion2.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            materializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The title is drawn at 18sp in bold with the primary text color.
            TextKt.Text(title, null, appColors.getTextPrimary(), TextUnitKt.getSp(18), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
            // The message gets 10dp of top padding to separate it from the title. It uses 14sp,
            // the secondary text color and the default weight.
            TextKt.Text(message, PaddingKt.paddingEdges$default(Modifier.Companion, 0.0f, Dp.constructorImpl(10), 0.0f, 0.0f, 13, null), appColors.getTextSecondary(), TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056);
            // The button row spans the full width and has an 18dp top gap below the message.
            Modifier rowModifier = PaddingKt.paddingEdges$default(SizeKt.fillMaxWidth$default(companion, 0.0f, 1, null), 0.0f, Dp.constructorImpl(18), 0.0f, 0.0f, 13, null);
            composer.startReplaceableGroup(693286680);
            // The End arrangement packs both buttons against the right edge, with the negative
            // button to the left of the positive one.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getEnd(), Alignment.Companion.getTop(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Function0 rowFactory = companion2.getConstructor();
            Function3 rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = Updater.constructorImpl(composer);
            Updater.setImpl(rowUpdater, rowPolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(rowUpdater, rowLocalMap, companion2.getSetResolvedCompositionLocals());
            Function2 rowSetKeyHash = companion2.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                rowUpdater.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
            }
            rowMaterializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // Negative action button
            Modifier negativeModifier = PaddingKt.paddingSymmetric(ClickableKt.clickable$default(ClipKt.clip(companion, RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(8))), false, null, null, onNegative, 7, null), Dp.constructorImpl(16), Dp.constructorImpl(10));
            // Each button is a Box whose node is created on the first pass and reused afterward.
            // The 8dp clip is applied before clickable, and the padding after it, so the whole
            // padded area responds to taps.
            composer.startReplaceableGroup(733328855);
            MeasurePolicy negativeBoxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int negativeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap negativeLocalMap = composer.getCurrentCompositionLocalMap();
            Function0 negativeFactory = companion2.getConstructor();
            Function3 negativeMaterializer = LayoutKt.modifierMaterializerOf(negativeModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(negativeFactory);
            } else {
                composer.useNode();
            }
            Composer negativeUpdater = Updater.constructorImpl(composer);
            Updater.setImpl(negativeUpdater, negativeBoxPolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(negativeUpdater, negativeLocalMap, companion2.getSetResolvedCompositionLocals());
            Function2 negativeSetKeyHash = companion2.getSetCompositeKeyHash();
            if (negativeUpdater.getInserting() || !Intrinsics.areEqual(negativeUpdater.rememberedValue(), Integer.valueOf(negativeKeyHash))) {
                negativeUpdater.updateRememberedValue(Integer.valueOf(negativeKeyHash));
                negativeUpdater.apply(Integer.valueOf(negativeKeyHash), negativeSetKeyHash);
            }
            negativeMaterializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // The negative label uses the secondary text color at 14sp in medium weight, with no
            // fill behind it.
            TextKt.Text(negativeLabel, null, appColors.getTextSecondary(), TextUnitKt.getSp(14), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // Positive action button
            Modifier positiveModifier = PaddingKt.paddingSymmetric(ClickableKt.clickable$default(BackgroundKt.background$default(ClipKt.clip(PaddingKt.paddingEdges$default(companion, Dp.constructorImpl(4), 0.0f, 0.0f, 0.0f, 14, null), RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(8))), appColors.getAccent(), null, 2, null), false, null, null, onPositive, 7, null), Dp.constructorImpl(16), Dp.constructorImpl(10));
            composer.startReplaceableGroup(733328855);
            MeasurePolicy positiveBoxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int positiveKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap positiveLocalMap = composer.getCurrentCompositionLocalMap();
            Function0 positiveFactory = companion2.getConstructor();
            Function3 positiveMaterializer = LayoutKt.modifierMaterializerOf(positiveModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(positiveFactory);
            } else {
                composer.useNode();
            }
            Composer positiveUpdater = Updater.constructorImpl(composer);
            Updater.setImpl(positiveUpdater, positiveBoxPolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(positiveUpdater, positiveLocalMap, companion2.getSetResolvedCompositionLocals());
            Function2 positiveSetKeyHash = companion2.getSetCompositeKeyHash();
            if (positiveUpdater.getInserting() || !Intrinsics.areEqual(positiveUpdater.rememberedValue(), Integer.valueOf(positiveKeyHash))) {
                positiveUpdater.updateRememberedValue(Integer.valueOf(positiveKeyHash));
                positiveUpdater.apply(Integer.valueOf(positiveKeyHash), positiveSetKeyHash);
            }
            positiveMaterializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            // The positive label uses the primary text color, drawn over the accent fill.
            TextKt.Text(positiveLabel, null, appColors.getTextPrimary(), TextUnitKt.getSp(14), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
            // This closes the positive box's content group, its node and its layout groups.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // This closes the row's content group, its node and its layout groups.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // This closes the column's content group, its node and its layout groups; the order is
            // the exact reverse of the opening sequence.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Unit is returned from both the skipped and the rendered path, so the method can serve as
        // the Function2 result.
        return Unit.INSTANCE;
    }

    /**
     * This is the restart entry point: it calls confirmDialog again with the captured arguments.
     * The low bit of the original flags is set before they pass through updateChangedFlags.
     */
    public static final Unit confirmDialog$lambda$7(String title, String message, String negativeLabel, String positiveLabel, Function0 onNegative, Function0 onPositive, int i, Composer composer, int i2) {
        confirmDialog(title, message, negativeLabel, positiveLabel, onNegative, onPositive, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}

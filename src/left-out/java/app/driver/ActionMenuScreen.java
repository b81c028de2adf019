/*
 * Renders a vertical menu of tappable rows inside the app theme. The menu is a column with bounded
 * width, clipped to the shared 14dp rounded shape, filled with the surface color and outlined by a
 * 1dp border. Each entry of items becomes a full-width clickable row with an optional
 * accent-tinted icon and a label, and consecutive rows are separated by a 1dp divider. A tap
 * passes the row's zero-based position to onItemClick, not the item itself. actionMenu skips its
 * body when neither argument changed, and it registers a restart lambda that calls itself again
 * with the same arguments.
 */
package app.driver;

import shape.RoundedCornerShape;
import shape.RoundedCornerShapeKt;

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

import kotlin.collections.CollectionsKt;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import border.BorderKt;
import draw.ClipKt;
import lambdas.ComposableLambdaKt;
import material.IconKt;
import material.TextKt;
import node.ComposeUiNode;
import painter.Painter;
import res.PainterResources_androidKt;
import text.FontWeight;
import theme.AppColors;
import theme.AppThemeKt;
import ui.Alignment;
import ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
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
 * Holds no instances; the static actionMenu entry point and its helpers are the whole surface.
 */
public abstract class ActionMenuScreen {
    /**
     * One shape instance serves both the clip and the border, so the fill and the outline follow
     * the same corners; the inner content lambda reads it through access$getShape$p.
     */
    private static final RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(14));

    /**
     * Each element of items is cast to ActionMenuItem inside the loop, so any other element type
     * throws ClassCastException. i carries the caller's change flags, two bits per parameter: mask
     * 6 for items and mask 48 for onItemClick.
     */
    public static final void actionMenu(final List items, final Function1 onItemClick, Composer composer, final int i) {
        int dirty;
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Composer restartComposer = composer.startRestartGroup(1623560241);
        // Mark which parameters changed since the last composition
        if ((i & 6) == 0) {
            // When the caller left the items bits at zero, the composer compares the list instance
            // with the one recorded on the previous pass and records 4 for changed or 2 for the
            // same. A list mutated in place is the same instance, so it counts as unchanged.
            dirty = (restartComposer.changedInstance(items) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            // The same check for the callback, recorded in the next bit pair as 32 for changed or
            // 16 for the same.
            dirty |= restartComposer.changedInstance(onItemClick) ? 32 : 16;
        }
        // 19 is 16 + 2 + 1 and 18 is 16 + 2, so the body is skipped only when both arguments were
        // reported the same, the low bit is clear and the composer allows skipping. For example,
        // dirty 18 while skipping takes the else branch, while dirty 19 or 22 runs the body.
        if ((dirty & 19) != 18 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1623560241, dirty, -1, "pl.solnolix.px333_20.compose.screens.ActionMenuScreen (ActionMenuScreen.kt:33)");
            }
            // The menu is built inside a composable lambda handed to AppTheme, and that lambda
            // reads items and onItemClick from this call.
            AppThemeKt.AppTheme(ComposableLambdaKt.composableLambda(restartComposer, 1715828769, true, new Function2() {

                // Adapts a row click into the caller's callback by boxing the captured row index;
                // Unit is returned so the click handler can be a Function0.
                private static final Unit invoke$lambda$1$lambda$0(Function1 function1, int index) {
                    function1.invoke(Integer.valueOf(index));
                    return Unit.INSTANCE;
                }

                @Override // kotlin.jvm.functions.Function2
                public /* bridge */ /* synthetic */ Object invoke(Object composerArg, Object changedArg) {
                    content((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer composer2, int changed) {
                    // The content is skipped when its own flags show nothing changed and the
                    // composer allows skipping, in which case it keeps its previous output.
                    if ((changed & 3) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1715828769, changed, -1, "pl.solnolix.px333_20.compose.screens.ActionMenuScreen.<anonymous> (ActionMenuScreen.kt:35)");
                    }
                    // The width is held between 220dp and 300dp. The clip comes before the
                    // background so the fill stops at the rounded corners.
                    Modifier clippedModifier = ClipKt.clip(SizeKt.widthIn(Modifier.Companion, Dp.constructorImpl(220), Dp.constructorImpl(300)), ActionMenuScreen.access$getShape$p());
                    AppColors appColors = AppColors.INSTANCE;
                    // The background comes first, then a 1dp border drawn with the same shape,
                    // then 6dp of vertical padding only, so the first and last rows sit inset from
                    // the top and bottom edges of the outline.
                    Modifier paddedModifier = PaddingKt.paddingSymmetric$default(BorderKt.border(BackgroundKt.background$default(clippedModifier, appColors.getSurface(), null, 2, null), Dp.constructorImpl(1), appColors.getBorder(), ActionMenuScreen.access$getShape$p()), 0.0f, Dp.constructorImpl(6), 1, null);
                    List<ActionMenuItem> list = items;
                    final Function1<Integer, Unit> function1 = onItemClick;
                    // This opens the column layout, with children stacked from the top and aligned
                    // to the start. Every start group and startReusableNode from here on must be
                    // closed by its matching end call in reverse order after the loop, or the
                    // composer's group structure is left unbalanced.
                    composer2.startReplaceableGroup(-483455358);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion companion = ComposeUiNode.Companion;
                    Function0 factory = companion.getConstructor();
                    Function3 materializer = LayoutKt.modifierMaterializerOf(paddedModifier);
                    // Layout nodes can only be emitted into an Applier; any other applier makes
                    // invalidApplier fail here.
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    // On the first composition the node is built with the factory. On later passes
                    // the existing node is reused, so only changed properties are pushed to it.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    Composer updater = Updater.constructorImpl(composer2);
                    Updater.setImpl(updater, columnPolicy, companion.getSetMeasurePolicy());
                    Updater.setImpl(updater, localMap, companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = companion.getSetCompositeKeyHash();
                    // The key hash is sent to the node only when the node is new or the hash
                    // differs from the one remembered last time, which avoids a redundant update
                    // on each pass.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                        updater.updateRememberedValue(Integer.valueOf(keyHash));
                        updater.apply(Integer.valueOf(keyHash), setKeyHash);
                    }
                    // This applies paddedModifier, with its clip, background, border and padding,
                    // to the column node before its children are emitted.
                    materializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    composer2.startReplaceableGroup(2038334952);
                    // index tracks the row's position. It goes negative only if the count passes
                    // Integer.MAX_VALUE, and throwIndexOverflow turns that case into an exception.
                    int index = 0;
                    for (Object obj : list) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        final ActionMenuItem actionMenuItem = (ActionMenuItem) obj;
                        Modifier.Companion companion2 = Modifier.Companion;
                        Alignment.Companion companion3 = Alignment.Companion;
                        Alignment.Vertical centerVertically = companion3.getCenterVertically();
                        Modifier fillWidth = SizeKt.fillMaxWidth$default(companion2, 0.0f, 1, null);
                        // The click lambda is remembered per row and rebuilt only when onItemClick
                        // or the index changes. A row that keeps its position and callback
                        // therefore hands the same lambda instance to clickable on each pass. For
                        // example, if the callback is replaced, row 2 gets a new lambda that still
                        // captures 2.
                        composer2.startReplaceableGroup(-1633490746);
                        boolean invalid = composer2.changed(function1) | composer2.changed(index);
                        Object cached = composer2.rememberedValue();
                        if (invalid || cached == Composer.Companion.getEmpty()) {
                            // index is copied into a final local because the lambda must capture
                            // the value for this row, while index itself keeps advancing.
                            final int itemIndex = index;
                            cached = new Function0() {
                                @Override // kotlin.jvm.functions.Function0
                                public final Object invoke() {
                                    return invoke$lambda$1$lambda$0(function1, itemIndex);
                                }
                            };
                            composer2.updateRememberedValue(cached);
                        }
                        composer2.endReplaceableGroup();
                        // clickable is applied to the full-width modifier before the 16dp
                        // horizontal and 14dp vertical padding, so the padded margin inside the
                        // row also responds to taps.
                        Modifier itemModifier = PaddingKt.paddingSymmetric(ClickableKt.clickable$default(fillWidth, false, null, null, (Function0) cached, 7, null), Dp.constructorImpl(16), Dp.constructorImpl(14));
                        composer2.startReplaceableGroup(693286680);
                        // The row lays its children out from the start and centers them
                        // vertically, so the icon and the label line up on their middles.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, composer2, 48);
                        composer2.startReplaceableGroup(-1323940314);
                        int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap rowLocalMap = composer2.getCurrentCompositionLocalMap();
                        Function0 rowFactory = companion.getConstructor();
                        Function3 rowMaterializer = LayoutKt.modifierMaterializerOf(itemModifier);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(rowFactory);
                        } else {
                            composer2.useNode();
                        }
                        Composer rowUpdater = Updater.constructorImpl(composer2);
                        Updater.setImpl(rowUpdater, rowPolicy, companion.getSetMeasurePolicy());
                        Updater.setImpl(rowUpdater, rowLocalMap, companion.getSetResolvedCompositionLocals());
                        Function2 rowSetKeyHash = companion.getSetCompositeKeyHash();
                        if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                            rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                            rowUpdater.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
                        }
                        rowMaterializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer2)), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                        // The icon sits in its own group, which keeps the composer's group
                        // structure the same whether or not an icon is emitted for this item.
                        composer2.startReplaceableGroup(554863452);
                        // A row without an icon resource shows only its label. When there is an
                        // icon, it is tinted with the accent color, has no content description and
                        // gets 12dp of end padding to separate it from the text.
                        if (actionMenuItem.getIconRes() != null) {
                            Painter iconPainter = PainterResources_androidKt.painterResource(actionMenuItem.getIconRes(), composer2, 0);
                            long iconTint = AppColors.INSTANCE.getAccent();
                            Modifier iconModifier = PaddingKt.paddingEdges$default(Modifier.Companion, 0.0f, 0.0f, Dp.constructorImpl(12), 0.0f, 11, null);
                            IconKt.Icon(iconPainter, null, iconModifier, iconTint, composer2, 3504, 0);
                        }
                        composer2.endReplaceableGroup();
                        // The label is drawn at 15sp in medium weight with the primary text color.
                        TextKt.Text(actionMenuItem.getLabel(), null, AppColors.INSTANCE.getTextPrimary(), TextUnitKt.getSp(15), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 200064, 0, 131026);
                        // This closes the row's content group, its node and its layout groups, in
                        // the reverse of the order they were opened.
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();
                        composer2.startReplaceableGroup(2038366155);
                        // Divider between consecutive items
                        if (index != CollectionsKt.getLastIndex(list)) {
                            // The divider is skipped only after the last index. With three items
                            // the last index is 2, so dividers follow rows 0 and 1. An empty list
                            // emits no rows and no dividers, leaving only the padded, bordered
                            // column.
                            BoxKt.Box(BackgroundKt.background$default(SizeKt.height(SizeKt.fillMaxWidth$default(companion2, 0.0f, 1, null), Dp.constructorImpl(1)), appColors.getDivider(), null, 2, null), composer2, 6);
                        }
                        composer2.endReplaceableGroup();
                        index = nextIndex;
                    }
                    // This closes the loop group, the column content group, the column node and
                    // its layout groups, mirroring the opening sequence.
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }), restartComposer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps everything this function emitted on the previous pass.
            restartComposer.skipToGroupEnd();
        }
        // When endRestartGroup returns a scope, the registered lambda lets this function be
        // composed again by itself with the arguments captured from this call.
        ScopeUpdateScope scopeUpdate = restartComposer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object composerArg, Object changedArg) {
                    return ActionMenuScreen.actionMenu$lambda$3(items, onItemClick, i, (Composer) composerArg, ((Integer) changedArg).intValue());
                }
            });
        }
    }

    /**
     * Exposes the private shape to the anonymous content class above, which reads it for both the
     * clip and the border.
     */
    public static final /* synthetic */ RoundedCornerShape access$getShape$p() {
        return shape;
    }

    /**
     * This is the restart entry point: it calls actionMenu again with the captured list, callback
     * and flags. The low bit of the original flags is set before they pass through
     * updateChangedFlags.
     */
    public static final Unit actionMenu$lambda$3(List list, Function1 function1, int i, Composer composer, int i2) {
        actionMenu(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}

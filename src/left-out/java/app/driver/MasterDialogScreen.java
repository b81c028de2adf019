/*
 * Builds a dialog for adjusting one channel level: a title, a percentage readout, a slider over 0
 * to 255, and a single accent-coloured box holding okLabel that calls onClose. masterDialog
 * compares its five arguments against the $changed mask and then either runs the themed content
 * lambda or skips it. It registers recompose so the same arguments can be replayed later, and
 * recompose hands off to masterDialogUpdate, which calls masterDialog again. Inside content, a
 * column holds the texts and the slider, and a row holds the button box, each opened and closed in
 * a strict nested order. Slider moves write the value into the shared ChannelLevel and report it
 * through onValueChange.
 */
package app.driver;

import D.f_2;
import D.g_2;

import I.B_2;
import I.v_2;

import J0.i_2;
import J0.y_2;

import K.B1_2;
import K.K0_2;
import K.U0_2;
import K.m_2;
import K.p_2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxScopeInstance;

import app.theme.AppColors;
import app.theme.AppTheme;

import k2.q_2;

import l2.n_2;

import p0.G_2;

/**
 * Holds only static members and a single static field; it keeps no per-instance state.
 */
public abstract class MasterDialogScreen {
    /**
     * One shape built from i_2.f(14) and shared through getShape by the two modifier calls that
     * wrap the dialog box, so the background area and the outline use the same f_2 value.
     */
    private static final f_2 shape = g_2.c(i_2.f(14));

    /**
     * Public entry used by the restart lambda registered at the end of masterDialog; it only
     * forwards the saved arguments, changed mask and force value to masterDialogUpdate.
     */
    public static Y1.w_2 recompose(String title, String okLabel, ChannelLevel state, k2.l_2 onValueChange, k2.a_2 onClose, int changed, m_2 composer, int force) {
        return masterDialogUpdate(title, okLabel, state, onValueChange, onClose, changed, composer, force);
    }

    public static final void masterDialog(final String title, final String okLabel, final ChannelLevel state, final k2.l_2 onValueChange, final k2.a_2 onClose, m_2 $composer, final int $changed) {
        int i;
        n_2.e(title, "title");
        n_2.e(okLabel, "okLabel");
        n_2.e(state, "state");
        n_2.e(onValueChange, "onValueChange");
        n_2.e(onClose, "onClose");
        // $composer2 is the value z returns for key 2051964148, and every later call in
        // masterDialog goes through it; the same key is passed to p_2.S when tracing.
        m_2 $composer2 = $composer.z(2051964148);
        // $changed holds three bits per argument: title in 6, okLabel in 48, state in 384,
        // onValueChange in 3072 and onClose in 24576. A slot the caller left zero is filled here
        // with the higher value (4, 32, 256, 2048, 16384) when N, or m for the two functions,
        // returns true, and the lower one otherwise; for example, title with N false gives i =
        // $changed | 2.
        if (($changed & 6) == 0) {
            int i2 = $composer2.N(title) ? 4 : 2;
            i = $changed | i2;
        } else {
            i = $changed;
        }
        if (($changed & 48) == 0) {
            int i3 = $composer2.N(okLabel) ? 32 : 16;
            i |= i3;
        }
        if (($changed & 384) == 0) {
            int i4 = $composer2.N(state) ? 256 : 128;
            i |= i4;
        }
        if (($changed & 3072) == 0) {
            int i5 = $composer2.m(onValueChange) ? 2048 : 1024;
            i |= i5;
        }
        if (($changed & 24576) == 0) {
            int i6 = $composer2.m(onClose) ? 16384 : 8192;
            i |= i6;
        }
        // Mask 9363 is the low bit of each slot (2, 16, 128, 1024, 8192) plus bit 0, and 9362 is
        // that sum without bit 0. So only when all five slots hold their lower value and bit 0 is
        // clear does the test fail, and the body is then skipped only if E() is also true; a
        // higher value in any slot, or bit 0 set, makes the body run.
        if ((i & 9363) != 9362 || !$composer2.E()) {
            // p_2.S is called only when p_2.G() is true, and the matching p_2.R below has the same
            // guard, so start and end stay paired.
            if (p_2.G()) {
                p_2.S(2051964148, i, -1, "pl.solnolix.px333_20.compose.screens.MasterDialogScreen (MasterDialogScreen.kt:43)");
            }
            // The key -1316994300 given to S.c_2.b is the same one the content passes to p_2.S.
            // The lambda reads title, okLabel, state, onValueChange and onClose as captured
            // finals, so it renders the arguments of the masterDialog call that created it.
            AppTheme.wrap(S.c_2.b($composer2, -1316994300, true, new k2.p_2() {
                // Public bridge to applyLevel, used by the slider callback built in the remember
                // block below.
                public static Y1.w_2 onLevelChange(ChannelLevel channelLevel, k2.l_2 function1, float it) {
                    return applyLevel(channelLevel, function1, it);
                }

                // The slider reports a float; the level is stored rounded to an int.
                private static final Y1.w_2 applyLevel(ChannelLevel channelLevel, k2.l_2 function1, float it) {
                    channelLevel.setLevel(n2.a_2.d(it));
                    // onValueChange gets the value read back from state after the write, so
                    // listeners receive the stored int rather than the raw slider float.
                    function1.k(Integer.valueOf(channelLevel.getLevel()));
                    return Y1.w_2.a;
                }

                @Override
                public Object i(Object obj, Object obj2) {
                    content((m_2) obj, ((Number) obj2).intValue());
                    return Y1.w_2.a;
                }

                public final void content(m_2 $composer3, int $changed2) {
                    // Only the two low bits matter here: value 2 with E() true calls f() and
                    // returns before any layout is built.
                    if (($changed2 & 3) == 2 && $composer3.E()) {
                        $composer3.f();
                        return;
                    }
                    if (p_2.G()) {
                        p_2.S(-1316994300, $changed2, -1, "pl.solnolix.px333_20.compose.screens.MasterDialogScreen.<anonymous> (MasterDialogScreen.kt:45)");
                    }
                    W.h_2.a_2 companion = W.h_2.a_5;
                    // The values 280 and 340, passed through i_2.f, are given to SizeKt.r before
                    // the shape, background and padding are added.
                    W.h_2 dialogModifier = androidx.compose.foundation.layout.SizeKt.r(companion, i_2.f(280), i_2.f(340));
                    final k2.l_2 function1 = onValueChange;
                    final ChannelLevel channelLevel = state;
                    final k2.a_2 function0 = onClose;
                    final String str = title;
                    final String str2 = okLabel;
                    W.h_2 modifier = Z.e_2.a(dialogModifier, MasterDialogScreen.getShape());
                    AppColors colors = AppColors.INSTANCE;
                    long surfaceContainerBg = colors.dialogBackground();
                    // The chain is built inside out: Z.e_2.a with the shape, then BackgroundKt.b
                    // with dialogBackground, then v.e_2.e with width i_2.f(1), the outline colour
                    // and the same shape, and PaddingKt.f with i_2.f(18) added last, after the
                    // background and the outline.
                    W.h_2 modifier2 = androidx.compose.foundation.layout.PaddingKt.f(v.e_2.e(BackgroundKt.b(modifier, surfaceContainerBg, null, 2, null), i_2.f(1), colors.outline(), MasterDialogScreen.getShape()), i_2.f(18));
                    String str3 = str;
                    ChannelLevel channelLevel2 = channelLevel;
                    k2.l_2 function12 = function1;
                    k2.a_2 function02 = function0;
                    String str4 = str2;
                    // Column setup opens g(-483455358) here, then g(-1323940314), D() and
                    // g(2058660585) below; the last four closing calls (J, K, J, J) end these.
                    $composer3.g(-483455358);
                    y.a_2 arrangements = y.a_2.a;
                    y.a_2.l_2 arrangement = arrangements.d();
                    W.b_2.a_2 alignment = W.b_2.a;
                    G_2 columnMeasurePolicy$iv = y.e_2.a(arrangement, alignment.g(), $composer3, 0);
                    $composer3.g(-1323940314);
                    int compoundKeyHash$iv$iv = K.j_2.a($composer3, 0);
                    K.x_2 currentCompositionLocalMap$iv$iv = $composer3.s();
                    r0.g_2.a_2 nodeCompanion = r0.g_2.h_4;
                    k2.a_2 factory$iv$iv$iv = nodeCompanion.a();
                    q_2 materializedModifier$iv$iv = p0.w_2.a(modifier2);
                    if (!($composer3.M() instanceof K.f_2)) {
                        K.j_2.c();
                    }
                    $composer3.D();
                    // When q() is true, the node is created through the factory from
                    // nodeCompanion.a(); otherwise v() is called instead. The row and the box
                    // repeat this branch with their own factories.
                    if ($composer3.q()) {
                        $composer3.n(factory$iv$iv$iv);
                    } else {
                        $composer3.v();
                    }
                    m_2 columnUpdater = B1_2.a($composer3);
                    B1_2.b(columnUpdater, columnMeasurePolicy$iv, nodeCompanion.c());
                    B1_2.b(columnUpdater, currentCompositionLocalMap$iv$iv, nodeCompanion.e());
                    k2.p_2 setCompositeKeyHash$iv$iv = nodeCompanion.b();
                    // The compound key hash is written only when q() is true or h() holds a
                    // different value; otherwise the B and w calls are skipped. The row and the
                    // box make the same check with their own hashes.
                    if (columnUpdater.q() || !n_2.a(columnUpdater.h(), Integer.valueOf(compoundKeyHash$iv$iv))) {
                        columnUpdater.B(Integer.valueOf(compoundKeyHash$iv$iv));
                        columnUpdater.w(Integer.valueOf(compoundKeyHash$iv$iv), setCompositeKeyHash$iv$iv);
                    }
                    materializedModifier$iv$iv.g(K.W0_2.a(K.W0_2.b($composer3)), $composer3, 0);
                    $composer3.g(2058660585);
                    y.g_2 columnScope = y.g_2.a;
                    B_2.b(str3, null, colors.textPrimary(), y_2.e(18), null, C0.q_2.n.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer3, 200064, 0, 131026);
                    // itemLevel is read from state once per pass and feeds both the percentage
                    // text and the slider position, so the two always show one value.
                    float itemLevel = channelLevel2.getLevel();
                    // The level runs from 0 to 255 and is shown as a percentage.
                    B_2.b((Math.round((itemLevel / 255.0f) * 100) + "%"), androidx.compose.foundation.layout.PaddingKt.j(companion, 0.0f, i_2.f(12), 0.0f, 0.0f, 13, null), colors.textSecondary(), y_2.e(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer3, 3504, 0, 131056);
                    // The slider range ends at 255, the same divisor the percentage text uses.
                    q2.b_2 sliderRange = q2.g_2.b(0.0f, 255.0f);
                    I.t_2 sliderColors = v_2.a.e(colors.accent(), colors.accent(), 0L, colors.outline(), 0L, 0L, 0L, 0L, 0L, 0L, $composer3, 3126, 6, 1012);
                    W.h_2 sliderModifier = androidx.compose.foundation.layout.PaddingKt.j(androidx.compose.foundation.layout.SizeKt.f(companion, 0.0f, 1, null), 0.0f, i_2.f(4), 0.0f, 0.0f, 13, null);
                    // The callback lambda is rebuilt only when N reports true for channelLevel2 or
                    // function12, or when h() returns the m_2.a.a() marker; otherwise the stored
                    // lambda is reused. The single | makes both N calls run on every pass.
                    $composer3.g(-1633490746);
                    boolean invalid$iv$iv = $composer3.N(channelLevel2) | $composer3.N(function12);
                    Object it$iv$iv = $composer3.h();
                    if (invalid$iv$iv || it$iv$iv == m_2.a.a()) {
                        // The lambda casts the slider value to Float and passes it to
                        // onLevelChange together with the captured state and callback.
                        it$iv$iv = (k2.l_2) value -> onLevelChange(channelLevel2, function12, (Float) value);
                        $composer3.B(it$iv$iv);
                    }
                    k2.l_2 function13 = (k2.l_2) it$iv$iv;
                    $composer3.J();
                    // The slider takes itemLevel as its value and function13 as its change
                    // callback, so a move runs applyLevel, which writes state and then notifies
                    // onValueChange.
                    I.w_2.b(itemLevel, function13, sliderModifier, false, sliderRange, 0, null, sliderColors, null, $composer3, 384, 360);
                    y.a_2.d_2 rowHorizontalArrangement$iv = arrangements.b();
                    W.h_2 fillWidthModifier = androidx.compose.foundation.layout.SizeKt.f(companion, 0.0f, 1, null);
                    W.h_2 modifier$iv = androidx.compose.foundation.layout.PaddingKt.j(fillWidthModifier, 0.0f, i_2.f(8), 0.0f, 0.0f, 13, null);
                    $composer3.g(693286680);
                    G_2 rowMeasurePolicy$iv = y.y_2.a(rowHorizontalArrangement$iv, alignment.h(), $composer3, 6);
                    $composer3.g(-1323940314);
                    int compoundKeyHash$iv$iv2 = K.j_2.a($composer3, 0);
                    K.x_2 currentCompositionLocalMap$iv$iv2 = $composer3.s();
                    k2.a_2 factory$iv$iv$iv2 = nodeCompanion.a();
                    q_2 materializedModifier$iv$iv2 = p0.w_2.a(modifier$iv);
                    if (!($composer3.M() instanceof K.f_2)) {
                        K.j_2.c();
                    }
                    $composer3.D();
                    if ($composer3.q()) {
                        $composer3.n(factory$iv$iv$iv2);
                    } else {
                        $composer3.v();
                    }
                    m_2 rowUpdater = B1_2.a($composer3);
                    B1_2.b(rowUpdater, rowMeasurePolicy$iv, nodeCompanion.c());
                    B1_2.b(rowUpdater, currentCompositionLocalMap$iv$iv2, nodeCompanion.e());
                    k2.p_2 setCompositeKeyHash$iv$iv2 = nodeCompanion.b();
                    if (rowUpdater.q() || !n_2.a(rowUpdater.h(), Integer.valueOf(compoundKeyHash$iv$iv2))) {
                        rowUpdater.B(Integer.valueOf(compoundKeyHash$iv$iv2));
                        rowUpdater.w(Integer.valueOf(compoundKeyHash$iv$iv2), setCompositeKeyHash$iv$iv2);
                    }
                    materializedModifier$iv$iv2.g(K.W0_2.a(K.W0_2.b($composer3)), $composer3, 0);
                    $composer3.g(2058660585);
                    y.B_2 rowScope = y.B_2.a;
                    k2.a_2 function03 = function02;
                    // The button box starts from companion: Z.e_2.a with a g_2.c shape of 8, an
                    // accent background, ClickableKt.e with function03 (onClose), then padding 16
                    // and 10. Clicking the okLabel box therefore calls onClose, and there is no
                    // separate confirm callback.
                    W.h_2 buttonModifier = androidx.compose.foundation.layout.PaddingKt.g(androidx.compose.foundation.ClickableKt.e(BackgroundKt.b(Z.e_2.a(companion, g_2.c(i_2.f(8))), colors.accent(), null, 2, null), false, null, null, function03, 7, null), i_2.f(16), i_2.f(10));
                    $composer3.g(733328855);
                    G_2 boxMeasurePolicy$iv = androidx.compose.foundation.layout.BoxKt.g(alignment.j(), false, $composer3, 0);
                    $composer3.g(-1323940314);
                    int compoundKeyHash$iv$iv3 = K.j_2.a($composer3, 0);
                    K.x_2 currentCompositionLocalMap$iv$iv3 = $composer3.s();
                    k2.a_2 factory$iv$iv$iv3 = nodeCompanion.a();
                    q_2 materializedModifier$iv$iv3 = p0.w_2.a(buttonModifier);
                    if (!($composer3.M() instanceof K.f_2)) {
                        K.j_2.c();
                    }
                    $composer3.D();
                    if ($composer3.q()) {
                        $composer3.n(factory$iv$iv$iv3);
                    } else {
                        $composer3.v();
                    }
                    m_2 boxUpdater = B1_2.a($composer3);
                    B1_2.b(boxUpdater, boxMeasurePolicy$iv, nodeCompanion.c());
                    B1_2.b(boxUpdater, currentCompositionLocalMap$iv$iv3, nodeCompanion.e());
                    k2.p_2 setCompositeKeyHash$iv$iv3 = nodeCompanion.b();
                    if (boxUpdater.q() || !n_2.a(boxUpdater.h(), Integer.valueOf(compoundKeyHash$iv$iv3))) {
                        boxUpdater.B(Integer.valueOf(compoundKeyHash$iv$iv3));
                        boxUpdater.w(Integer.valueOf(compoundKeyHash$iv$iv3), setCompositeKeyHash$iv$iv3);
                    }
                    materializedModifier$iv$iv3.g(K.W0_2.a(K.W0_2.b($composer3)), $composer3, 0);
                    $composer3.g(2058660585);
                    BoxScopeInstance boxScope = BoxScopeInstance.a;
                    B_2.b(str4, null, colors.textPrimary(), y_2.e(14), null, C0.q_2.n.d(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer3, 200064, 0, 131026);
                    // Twelve closing calls form three J, K, J, J blocks: box, then row, then
                    // column, innermost first. Each block mirrors that layout's g, g, D, g
                    // openings, so adding or moving one call breaks the nesting.
                    $composer3.J();
                    $composer3.K();
                    $composer3.J();
                    $composer3.J();
                    $composer3.J();
                    $composer3.K();
                    $composer3.J();
                    $composer3.J();
                    $composer3.J();
                    $composer3.K();
                    $composer3.J();
                    $composer3.J();
                    if (p_2.G()) {
                        p_2.R();
                    }
                }
            }), $composer2, 6);
            if (p_2.G()) {
                p_2.R();
            }
        } else {
            $composer2.f();
        }
        // P() may return null, so the restart lambda is registered only on a non-null result. The
        // lambda passes the original $changed, not the widened i.
        U0_2 endRestartGroup = $composer2.P();
        if (endRestartGroup != null) {
            // Re-runs this composable when its scope is invalidated.
            endRestartGroup.a((composer, force) -> recompose(title, okLabel, state, onValueChange, onClose, $changed, (m_2) composer, ((Integer) force).intValue()));
        }
    }

    private static final Y1.w_2 masterDialogUpdate(String title, String okLabel, ChannelLevel state, k2.l_2 onValueChange, k2.a_2 onClose, int changed, m_2 composer, int force) {
        // The saved mask gets bit 0 ORed in before it goes through K0_2.a; the other arguments are
        // passed unchanged.
        masterDialog(title, okLabel, state, onValueChange, onClose, composer, K0_2.a(changed | 1));
        return Y1.w_2.a;
    }

    /**
     * Accessor for the shared shape field; the content lambda reads it through here twice.
     */
    public static final f_2 getShape() {
        return shape;
    }
}

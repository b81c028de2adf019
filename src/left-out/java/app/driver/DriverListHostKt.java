/*
 * Builds a driver list screen from a List of Connection objects. driverListScreen shows emptyState
 * with the two empty-state strings when the list is empty; otherwise it shows a list filled by
 * buildItems, where DriverListItemContent draws each index by calling driverRow. driverRow draws
 * one card with the driver's label and a status line chosen by isConnected. The card also shows a
 * badge while isBusy and, for disconnected drivers, an arrow that flips a remembered expanded
 * flag, which reveals detailField lines and a settings row. Each drawing routine folds its changed
 * and defaults masks into a dirty mask, may skip its body, and registers a closure to run itself
 * again.
 */
package app.driver;

import app.device.Connection;
import app.theme.AppColors;
import app.theme.AppThemeKt;

import D.f_2;
import D.g_2;

import I.B_2;

import J0.i_2;
import J0.y_2;

import K.B1_2;
import K.K0_2;
import K.U0_2;
import K.m_2;
import K.p_2;
import K.q0_2;

import S.c_2;

import androidx.compose.foundation.layout.d_2;

import java.util.List;

import k2.q_2;

import p0.G_2;

import y.r_2;

public abstract class DriverListHostKt {

    /**
     * Built once from the value 10 and passed into driverRowContent's card chain. Because it is
     * static final, every row and every pass reuses this one instance instead of building a new
     * one per call.
     */
    private static final f_2 smallSpacing = g_2.c(i_2.f(10));

    /**
     * Same pattern as smallSpacing, built from the value 4. Only the busy badge reads it, so rows
     * that are not busy never use it.
     */
    private static final f_2 tinySpacing = g_2.c(i_2.f(4));

    /**
     * Public route into driverListScreenWrapper with the arguments in the same order, so code
     * outside this class can run the screen again with a stored changed and defaults mask. The
     * wrapper sets the low bit of changed before it calls driverListScreen.
     */
    public static Y1.w_2 driverListScreenRestart(List list, String str, String str2, String str3, k2.l_2 onDriverClick,
            k2.l_2 onSettingsClick, k2.l_2 onDriverLongClick, int changed, int defaults, m_2 composer, int force) {
        return driverListScreenWrapper(list, str, str2, str3, onDriverClick, onSettingsClick, onDriverLongClick, changed,
                defaults, composer, force);
    }

    /**
     * Draws one label/value pair in a column: the label in the muted color at size 12, then the
     * value in the value color at size 14, with a null value drawn as "-". changed holds one slot
     * per argument, 0x6 for label and 0x30 for value. The whole body may be skipped when both
     * slots report no change.
     */
    private static final void detailFieldContent(String label, String value, m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.z(-1155587621);
        // A slot of 0 means the caller gave no information, so the composer check decides: 4 for
        // label when it reports true, 2 when it reports false. A nonzero slot from the caller,
        // such as the 6 that driverRowContent passes, is kept as given.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.N(label) ? 4 : 2) | changed;
        }
        // Same rule for value, shifted three bits: 32 when the check reports true, 16 when it
        // reports false. A nonzero 0x30 slot from changed is left alone.
        int dirty2 = (changed & 0x30) == 0 ? dirty | (restartComposer.N(value) ? 32 : 16) : dirty;
        // Mask 0x13 covers bits 0x1, 0x2 and 0x10, and 18 needs 0x2 and 0x10 set with 0x1 clear.
        // For example, driverRowContent passes 6, so dirty starts at 6 and 6 & 0x13 gives 2. If
        // value's check reports false, 16 is added, the test gives 18 and the body may be skipped.
        // A true check adds 32 instead, the masked result stays 2, and the body runs.
        if ((dirty2 & 0x13) == 18 && restartComposer.E()) {
            restartComposer.f();
        } else {
            if (p_2.G()) {
                // Guarded by p_2.G() and paired with the guarded p_2.R() call at the end of this
                // branch, so both must stay inside the same else branch. The first two arguments
                // repeat the group key and dirty2.
                p_2.S(-1155587621, dirty2, -1, "com.example.controller.compose.screens.DetailField (DriverListScreen.kt:233)");
            }
            W.h_2.a_2 modifier = W.h_2.a_5;
            W.h_2 columnModifier = androidx.compose.foundation.layout.h_2.j(modifier, 0.0F, i_2.f(10), 0.0F, 0.0F, 13,
                    null);
            // The column is opened by three g calls and one D call, in this order. After the two
            // texts it is closed by J, K, J, J in reverse order. Adding or removing an opening
            // call without its closing partner leaves the groups unbalanced.
            restartComposer.g(-483455358);
            G_2 columnPolicy = y.e_2.a(y.a_2.a.d(), W.b_2.a.g(), restartComposer, 0);
            restartComposer.g(-1323940314);
            int columnKey = K.j_2.a(restartComposer, 0);
            K.x_2 columnLocals = restartComposer.s();
            r0.g_2.a_2 nodeFactory = r0.g_2.h_4;
            k2.a_2 columnConstructor = nodeFactory.a();
            q_2 columnContent = p0.w_2.a(columnModifier);
            // This check runs before the node is created. The same check comes before every nested
            // layout in this file.
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            // q() chooses the path: n(columnConstructor) when it reports true, v() otherwise. The
            // same updater calls follow either path.
            if (restartComposer.q()) {
                restartComposer.n(columnConstructor);
            } else {
                restartComposer.v();
            }
            m_2 columnUpdater = B1_2.a(restartComposer);
            B1_2.b(columnUpdater, columnPolicy, nodeFactory.c());
            B1_2.b(columnUpdater, columnLocals, nodeFactory.e());
            k2.p_2 columnKeySetter = nodeFactory.b();
            // The key is written only when q() reports true or the stored value h() differs from
            // columnKey. An unchanged key therefore costs one comparison per pass.
            if (columnUpdater.q() || !l2.n_2.a(columnUpdater.h(), columnKey)) {
                columnUpdater.B(columnKey);
                columnUpdater.w(columnKey, columnKeySetter);
            }
            columnContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            y.g_2 columnScope = y.g_2.a;
            AppColors colors = AppColors.INSTANCE;
            // dirty2 & 0xe forwards label's slot into the first slot of the callee's mask, and
            // 0xd80 fills further slots with fixed bits. For example, a label slot of 4 gives 4 |
            // 0xd80 = 0xd84.
            B_2.b(label, null, colors.getTextMuted(), y_2.e(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restartComposer, dirty2 & 0xe | 0xd80, 0, 131058);
            // Null is the only substituted case; an empty string is shown as it is.
            String shownValue = value == null ? "-" : value;
            long valueColor = colors.getTextValue();
            long valueSize = y_2.e(14);
            // Unlike the label call, this call forwards no bits from dirty2, because the text
            // passed may be the substituted "-" rather than value itself.
            B_2.b(shownValue, androidx.compose.foundation.layout.h_2.j(modifier, 0.0F, i_2.f(2), 0.0F, 0.0F, 13, null),
                    valueColor, valueSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, 3504, 0, 131056);
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            if (p_2.G()) {
                p_2.R();
            }
        }
        // P() may return null, and then no re-entry is registered. Otherwise the closure keeps the
        // original changed rather than dirty2, and drawDetailFieldWrapper adds the low bit before
        // calling back in.
        U0_2 scopeUpdate = restartComposer.P();
        if (scopeUpdate != null) {
            scopeUpdate.a((nextComposer, nextChanged) -> drawDetailFieldWrapper(label, value, changed,
                    (m_2) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Target of detailFieldContent's re-entry closure. It calls detailFieldContent again with i |
     * 1 passed through K0_2.a, then returns Y1.w_2.a to fit the two-argument closure shape.
     */
    private static final Y1.w_2 drawDetailFieldWrapper(String str, String str2, int i, m_2 composer, int i2) {
        detailFieldContent(str, str2, composer, K0_2.a(i | 1));
        return Y1.w_2.a;
    }

    /**
     * Public entry for the whole screen. defaults has one bit per argument, 0x1 for drivers up to
     * 0x40 for onDriverLongClick. Only 0x40 changes which value is used: it replaces the
     * long-click handler with the remembered ignoreDriver closure. For the other six arguments, a
     * set default bit only marks the slot as unchanged, and the passed value is still drawn.
     */
    public static final void driverListScreen(List drivers, String emptyTitle, String emptySubtitle,
            String settingsLabel, k2.l_2 onDriverClick, k2.l_2 onSettingsClick, k2.l_2 onDriverLongClick,
            m_2 composer, int changed, int defaults) {
        l2.n_2.e(drivers, "drivers");
        l2.n_2.e(emptyTitle, "emptyTitle");
        l2.n_2.e(emptySubtitle, "emptySubtitle");
        l2.n_2.e(settingsLabel, "settingsLabel");
        l2.n_2.e(onDriverClick, "onDriverClick");
        l2.n_2.e(onSettingsClick, "onSettingsClick");
        m_2 restartComposer = composer.z(1504455130);
        int dirty;
        // Argument k owns the 3-bit slot 6 << (3*k): 6, 0x30, 0x180, 0xc00, 0x6000, 0x30000 and
        // 0x180000. A default bit fills the slot with 6. Otherwise an empty slot gets 4 or 2,
        // shifted into place, from the composer check.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.m(drivers) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.N(emptyTitle) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.N(emptySubtitle) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.N(settingsLabel) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.m(onDriverClick) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.m(onSettingsClick) ? 131072 : 65536;
        }
        // The long-click slot is handled apart from the others because its default bit later
        // decides whether the remembered handler replaces onDriverLongClick. All three branches
        // start longClick from the caller's value.
        int longClickDefault = defaults & 0x40;
        k2.l_2 longClick;
        if (longClickDefault != 0) {
            dirty |= 0x180000;
            longClick = onDriverLongClick;
        } else if ((0x180000 & changed) == 0) {
            longClick = onDriverLongClick;
            dirty |= restartComposer.m(onDriverLongClick) ? 1048576 : 524288;
        } else {
            longClick = onDriverLongClick;
        }
        // 0x92493 keeps bit 0x1 and the low bit of each of the seven slots, and 599186 is 0x92492.
        // Skipping therefore needs every slot to read 2 or 6 (unchanged or defaulted) with bit 0x1
        // clear. For example, a drivers slot of 4 leaves bit 0x2 clear, the masked value drops to
        // 599184, and the body runs.
        if ((0x92493 & dirty) == 599186 && restartComposer.E()) {
            restartComposer.f();
        } else {
            // This runs only inside the non-skip branch. When the body is skipped, longClick keeps
            // the caller's onDriverLongClick, and that value is what reaches the re-entry object
            // at the end.
            if (longClickDefault != 0) {
                // Default long click handler does nothing.
                restartComposer.g(1849434622);
                Object rememberedHandler = restartComposer.h();
                // The closure is built only when h() returns m_2.a.a(). The new closure is stored
                // with B, so later passes reuse the same instance and the handler keeps one
                // identity.
                if (rememberedHandler == m_2.a.a()) {
                    rememberedHandler = (k2.l_2) driver -> ignoreDriver((Connection) driver);
                    restartComposer.B(rememberedHandler);
                }
                longClick = (k2.l_2) rememberedHandler;
                restartComposer.J();
            }
            if (p_2.G()) {
                p_2.S(1504455130, dirty, -1,
                        "com.example.controller.compose.screens.DriverListScreen (DriverListScreen.kt:56)");
            }
            k2.l_2 longClickHandler = longClick;
            // longClick is reassigned above, so it is copied into the effectively final
            // longClickHandler first, because a Java anonymous class can capture only effectively
            // final locals. The content block captures that copy together with the six screen
            // arguments.
            AppThemeKt.AppTheme(c_2.b(restartComposer, -1864503318, true, new k2.p_2() {
                // Registers list.size() entries, keyed through LazyDriverKeyFunction over
                // LazyItemNullKey so every key is null; a DriverListItemContent holding the same
                // list and handlers draws each entry. The count and the content read the same
                // list, so every index the item content receives is in range.
                private static final Y1.w_2 buildItems(List list, String s, k2.l_2 clickHandler,
                        k2.l_2 settingsHandler, k2.l_2 longPressHandler, z.w_2 $this$LazyColumn) {
                    l2.n_2.e($this$LazyColumn, "$this$LazyColumn");
                    LazyItemNullKey nullKey = LazyItemNullKey.INSTANCE;
                    $this$LazyColumn.a(list.size(), null, new LazyDriverKeyFunction(nullKey, list),
                            c_2.c(-632812321, true,
                                    new DriverListItemContent(list, s, clickHandler, settingsHandler, longPressHandler)));
                    return Y1.w_2.a;
                }

                public final void render(m_2 contentComposer, int contentChanged) {
                    // Skips only when bit 0x2 of contentChanged is set, bit 0x1 is clear and E()
                    // also agrees. Any other value draws the box.
                    if ((contentChanged & 3) == 2 && contentComposer.E()) {
                        contentComposer.f();
                    } else {
                        if (p_2.G()) {
                            p_2.S(-1864503318, contentChanged, -1,
                                    "com.example.controller.compose.screens.DriverListScreen.<anonymous> (DriverListScreen.kt:58)");
                        }
                        W.h_2.a_2 modifier = W.h_2.a_5;
                        W.h_2 boxModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.j_2.d(
                                modifier, 0.0F, 1, null), AppColors.INSTANCE.getBackground(), null, 2, null);
                        List driverList = drivers;
                        String title = emptyTitle;
                        String subtitle = emptySubtitle;
                        String label = settingsLabel;
                        k2.l_2 clickHandler = onDriverClick;
                        k2.l_2 settingsHandler = onSettingsClick;
                        k2.l_2 longPressHandler = longClickHandler;
                        contentComposer.g(733328855);
                        G_2 boxPolicy = androidx.compose.foundation.layout.b_2.g(W.b_2.a.j(), false, contentComposer, 0);
                        contentComposer.g(-1323940314);
                        int boxKey = K.j_2.a(contentComposer, 0);
                        K.x_2 boxLocals = contentComposer.s();
                        r0.g_2.a_2 nodeFactory = r0.g_2.h_4;
                        k2.a_2 boxConstructor = nodeFactory.a();
                        q_2 boxContent = p0.w_2.a(boxModifier);
                        if (!(contentComposer.M() instanceof K.f_2)) {
                            K.j_2.c();
                        }
                        contentComposer.D();
                        if (contentComposer.q()) {
                            contentComposer.n(boxConstructor);
                        } else {
                            contentComposer.v();
                        }
                        m_2 boxUpdater = B1_2.a(contentComposer);
                        B1_2.b(boxUpdater, boxPolicy, nodeFactory.c());
                        B1_2.b(boxUpdater, boxLocals, nodeFactory.e());
                        k2.p_2 boxKeySetter = nodeFactory.b();
                        if (boxUpdater.q() || !l2.n_2.a(boxUpdater.h(), boxKey)) {
                            boxUpdater.B(boxKey);
                            boxUpdater.w(boxKey, boxKeySetter);
                        }
                        boxContent.g(K.W0_2.a(K.W0_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.g(2058660585);
                        d_2 boxScope = d_2.a;
                        // An empty list draws only emptyState with title and subtitle and passes
                        // 0, so every slot of that call is checked; settingsLabel and the handlers
                        // are not read on this path. The two branches open different group keys,
                        // and each closes its own group with J before the shared closing calls.
                        if (driverList.isEmpty()) {
                            contentComposer.g(560357325);
                            DriverListHostKt.emptyState(title, subtitle, contentComposer, 0);
                            contentComposer.J();
                        } else {
                            contentComposer.g(560449488);
                            W.h_2 listModifier = androidx.compose.foundation.layout.j_2.d(modifier, 0.0F, 1, null);
                            r_2 listPadding = androidx.compose.foundation.layout.h_2.a(i_2.f(12));
                            contentComposer.g(-1224400529);
                            // The single | evaluates all five checks on every pass. With ||, an
                            // early true would skip the later calls and change the sequence of
                            // checks the composer sees from pass to pass. title and subtitle are
                            // left out because buildItems does not read them.
                            boolean itemsChanged = contentComposer.m(driverList) | contentComposer.N(label)
                                    | contentComposer.N(clickHandler) | contentComposer.N(settingsHandler)
                                    | contentComposer.N(longPressHandler);
                            Object rememberedItems = contentComposer.h();
                            // The item-building closure is rebuilt when any check reports a change
                            // or when h() returns the m_2.a.a() value. It is stored with B for
                            // later passes.
                            if (itemsChanged || rememberedItems == m_2.a.a()) {
                                rememberedItems = (k2.l_2) scope -> buildItems(driverList, label, clickHandler,
                                        settingsHandler, longPressHandler, (z.w_2) scope);
                                contentComposer.B(rememberedItems);
                            }
                            k2.l_2 listContent = (k2.l_2) rememberedItems;
                            contentComposer.J();
                            z.a_2.a(listModifier, null, listPadding, false, null, null, null, false, listContent,
                                    contentComposer, 390, 250);
                            contentComposer.J();
                        }
                        contentComposer.J();
                        contentComposer.K();
                        contentComposer.J();
                        contentComposer.J();
                        if (p_2.G()) {
                            p_2.R();
                        }
                    }
                }

                @Override
                public Object i(Object o, Object o1) {
                    // Adapter from the generic two-argument form: it casts the composer and
                    // unboxes the Number before calling render. A second argument that is not a
                    // Number fails with ClassCastException.
                    render((m_2) o, ((Number) o1).intValue());
                    return Y1.w_2.a;
                }
            }), restartComposer, 6);
            if (p_2.G()) {
                p_2.R();
            }
        }
        U0_2 scopeUpdate = restartComposer.P();
        if (scopeUpdate != null) {
            // The re-entry object receives the original changed and defaults masks. It also
            // receives longClick, which after a non-skipped pass with bit 0x40 set is the
            // remembered closure over ignoreDriver.
            scopeUpdate.a(new DriverListScreenRecompose(drivers, emptyTitle, emptySubtitle, settingsLabel, onDriverClick,
                    onSettingsClick, longClick, changed, defaults));
        }
    }

    /**
     * Reached only through the closure that driverListScreen remembers when defaults bit 0x40 is
     * set. It returns Y1.w_2.a so it fits the one-argument handler shape.
     */
    private static final Y1.w_2 ignoreDriver(Connection it) {
        l2.n_2.e(it, "it");
        return Y1.w_2.a;
    }

    /**
     * Re-entry path used by driverListScreenRestart. It sets the low bit of i, passes i2 through
     * as the defaults mask, and moves composer ahead of the masks to match driverListScreen's
     * parameter order.
     */
    private static final Y1.w_2 driverListScreenWrapper(List list, String str, String str2, String str3,
            k2.l_2 onDriverClick, k2.l_2 onSettingsClick, k2.l_2 onDriverLongClick, int i, int i2, m_2 composer,
            int i3) {
        driverListScreen(list, str, str2, str3, onDriverClick, onSettingsClick, onDriverLongClick, composer,
                K0_2.a(i | 1), i2);
        return Y1.w_2.a;
    }

    /**
     * Draws one driver card: a column holding a row (two texts, an optional badge, then either an
     * icon or an arrow) followed by the details block tied to the remembered expanded flag. Slots
     * 0x6, 0x30, 0x180, 0xc00 and 0x6000 track driver, settingsLabel, onClick, onSettingsClick and
     * onLongClick.
     */
    private static final void driverRowContent(Connection driver, String settingsLabel, k2.a_2 onClick,
            k2.a_2 onSettingsClick, k2.a_2 onLongClick, m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.z(1793651569);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.m(driver) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.N(settingsLabel) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.m(onClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.m(onSettingsClick) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.m(onLongClick) ? 16384 : 8192;
        }
        // 0x2493 takes bit 0x1 and the low bit of the five slots, and 9362 is 0x2492, so every
        // slot must read 2 or 6 with bit 0x1 clear. DriverListItemContent passes 0, so here every
        // slot comes from the composer checks. A single reported change, such as onClick giving
        // 256, leaves bit 0x80 clear and the body runs.
        if ((dirty & 0x2493) == 9362 && restartComposer.E()) {
            restartComposer.f();
        } else {
            if (p_2.G()) {
                p_2.S(1793651569, dirty, -1, "com.example.controller.compose.screens.DriverRow (DriverListScreen.kt:116)");
            }
            // Whether the details panel is shown.
            restartComposer.g(1849434622);
            Object rememberedState = restartComposer.h();
            m_2.a_2 composerCompanion = m_2.a;
            // The holder is created with Boolean.FALSE only when h() returns m_2.a.a(), and is
            // then stored. Each row therefore starts with the flag false, and later passes keep
            // whatever toggleExpanded last wrote.
            if (rememberedState == composerCompanion.a()) {
                rememberedState = K.m1_2.g(Boolean.FALSE, null, 2, null);
                restartComposer.B(rememberedState);
            }
            q0_2 expanded = (q0_2) rememberedState;
            restartComposer.J();
            // isConnected is read once and reused for the subtitle, the icon and the arrow.
            // Exactly one of the icon and the arrow is therefore drawn on each pass.
            boolean connected = driver.isConnected();
            String subtitle;
            if (connected) {
                // A null connected text becomes "", so the subtitle line is still drawn but empty.
                // The disconnected text is used without that substitution.
                subtitle = driver.getConnectedText();
                if (subtitle == null) {
                    subtitle = "";
                }
            } else {
                subtitle = driver.getDisconnectedText();
            }
            W.h_2.a_2 modifier = W.h_2.a_5;
            W.h_2 clippedModifier = Z.e_2.a(androidx.compose.foundation.layout.h_2.j(
                    androidx.compose.foundation.layout.j_2.f(modifier, 0.0F, 1, null), 0.0F, 0.0F, 0.0F, i_2.f(8), 7,
                    null), DriverListHostKt.smallSpacing);
            AppColors colors = AppColors.INSTANCE;
            // onLongClick and onClick go into the card's modifier chain after the surface color.
            // The chain builds on clippedModifier, which was given smallSpacing, and the 14 comes
            // last.
            W.h_2 cardModifier = androidx.compose.foundation.layout.h_2.f(androidx.compose.foundation.e_2.h(
                    androidx.compose.foundation.c_2.b(clippedModifier, colors.getSurface(), null, 2, null), false, null,
                    null, null, onLongClick, null, onClick, 47, null), i_2.f(14));
            restartComposer.g(-483455358);
            y.a_2 arrangement = y.a_2.a;
            y.a_2.l_2 verticalArrangement = arrangement.d();
            W.b_2.a_2 alignment = W.b_2.a;
            G_2 cardPolicy = y.e_2.a(verticalArrangement, alignment.g(), restartComposer, 0);
            restartComposer.g(-1323940314);
            int cardKey = K.j_2.a(restartComposer, 0);
            K.x_2 cardLocals = restartComposer.s();
            r0.g_2.a_2 nodeFactory = r0.g_2.h_4;
            k2.a_2 cardConstructor = nodeFactory.a();
            q_2 cardContent = p0.w_2.a(cardModifier);
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            if (restartComposer.q()) {
                restartComposer.n(cardConstructor);
            } else {
                restartComposer.v();
            }
            m_2 cardUpdater = B1_2.a(restartComposer);
            B1_2.b(cardUpdater, cardPolicy, nodeFactory.c());
            B1_2.b(cardUpdater, cardLocals, nodeFactory.e());
            k2.p_2 cardKeySetter = nodeFactory.b();
            if (cardUpdater.q() || !l2.n_2.a(cardUpdater.h(), cardKey)) {
                cardUpdater.B(cardKey);
                cardUpdater.w(cardKey, cardKeySetter);
            }
            cardContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            y.g_2 cardScope = y.g_2.a;
            W.h_2 rowModifier = androidx.compose.foundation.layout.j_2.f(modifier, 0.0F, 1, null);
            W.b_2.c_2 centerVertically = alignment.f();
            restartComposer.g(693286680);
            G_2 rowPolicy = y.y_2.a(arrangement.c(), centerVertically, restartComposer, 48);
            restartComposer.g(-1323940314);
            int rowKey = K.j_2.a(restartComposer, 0);
            K.x_2 rowLocals = restartComposer.s();
            k2.a_2 rowConstructor = nodeFactory.a();
            q_2 rowContent = p0.w_2.a(rowModifier);
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            if (restartComposer.q()) {
                restartComposer.n(rowConstructor);
            } else {
                restartComposer.v();
            }
            m_2 rowUpdater = B1_2.a(restartComposer);
            B1_2.b(rowUpdater, rowPolicy, nodeFactory.c());
            B1_2.b(rowUpdater, rowLocals, nodeFactory.e());
            k2.p_2 rowKeySetter = nodeFactory.b();
            if (rowUpdater.q() || !l2.n_2.a(rowUpdater.h(), rowKey)) {
                rowUpdater.B(rowKey);
                rowUpdater.w(rowKey, rowKeySetter);
            }
            rowContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            W.h_2 textsModifier = y.z_2.a(y.B_2.a, modifier, 1.0F, false, 2, null);
            restartComposer.g(-483455358);
            G_2 textsPolicy = y.e_2.a(arrangement.d(), alignment.g(), restartComposer, 0);
            restartComposer.g(-1323940314);
            int textsKey = K.j_2.a(restartComposer, 0);
            K.x_2 textsLocals = restartComposer.s();
            k2.a_2 textsConstructor = nodeFactory.a();
            q_2 textsContent = p0.w_2.a(textsModifier);
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            if (restartComposer.q()) {
                restartComposer.n(textsConstructor);
            } else {
                restartComposer.v();
            }
            m_2 textsUpdater = B1_2.a(restartComposer);
            B1_2.b(textsUpdater, textsPolicy, nodeFactory.c());
            B1_2.b(textsUpdater, textsLocals, nodeFactory.e());
            k2.p_2 textsKeySetter = nodeFactory.b();
            if (textsUpdater.q() || !l2.n_2.a(textsUpdater.h(), textsKey)) {
                textsUpdater.B(textsKey);
                textsUpdater.w(textsKey, textsKeySetter);
            }
            textsContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            String title;
            // The label is drawn in the primary color at size 15 with fontWeights.d(). The
            // subtitle below it reuses the same weight table only through the shared colors and
            // sizes.
            l2.n_2.d(title = driver.getLabel(), "getLabel(...)");
            long titleColor = colors.getTextPrimary();
            long titleSize = y_2.e(15);
            C0.q_2.a_2 fontWeights = C0.q_2.n;
            B_2.b(title, null, titleColor, titleSize, null, fontWeights.d(), null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restartComposer, 200064, 0, 131026);
            l2.n_2.b(subtitle);
            long subtitleColor = colors.getTextSecondary();
            long subtitleSize = y_2.e(13);
            float smallGap = 2;
            B_2.b(subtitle, androidx.compose.foundation.layout.h_2.j(modifier, 0.0F, i_2.f(smallGap), 0.0F, 0.0F, 13,
                    null), subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, restartComposer, 3504, 0, 131056);
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            // This group is opened and closed whether or not isBusy() is true, so the calls after
            // it line up the same on both kinds of pass.
            restartComposer.g(1325245012);
            if (driver.isBusy()) {
                W.h_2 badgeModifier = androidx.compose.foundation.layout.h_2.g(androidx.compose.foundation.c_2.b(
                        Z.e_2.a(modifier, tinySpacing), colors.getBadgeBackground(), null, 2, null), i_2.f(6),
                        i_2.f(smallGap));
                restartComposer.g(733328855);
                G_2 badgePolicy = androidx.compose.foundation.layout.b_2.g(alignment.j(), false, restartComposer, 0);
                restartComposer.g(-1323940314);
                int badgeKey = K.j_2.a(restartComposer, 0);
                K.x_2 badgeLocals = restartComposer.s();
                k2.a_2 badgeConstructor = nodeFactory.a();
                q_2 badgeContent = p0.w_2.a(badgeModifier);
                if (!(restartComposer.M() instanceof K.f_2)) {
                    K.j_2.c();
                }
                restartComposer.D();
                if (restartComposer.q()) {
                    restartComposer.n(badgeConstructor);
                } else {
                    restartComposer.v();
                }
                m_2 badgeUpdater = B1_2.a(restartComposer);
                B1_2.b(badgeUpdater, badgePolicy, nodeFactory.c());
                B1_2.b(badgeUpdater, badgeLocals, nodeFactory.e());
                k2.p_2 badgeKeySetter = nodeFactory.b();
                if (badgeUpdater.q() || !l2.n_2.a(badgeUpdater.h(), badgeKey)) {
                    badgeUpdater.B(badgeKey);
                    badgeUpdater.w(badgeKey, badgeKeySetter);
                }
                badgeContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
                restartComposer.g(2058660585);
                d_2 badgeScope = d_2.a;
                // The badge text is fixed rather than taken from any argument, and it is drawn in
                // the badge colors at size 10.
                B_2.b("ZAJ\u0118TY", null, colors.getBadgeText(), y_2.e(10), null, fontWeights.d(), null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, restartComposer, 200070, 0, 131026);
                restartComposer.J();
                restartComposer.K();
                restartComposer.J();
                restartComposer.J();
            }
            restartComposer.J();
            // Like the badge, the icon and the arrow each sit inside a group that is opened even
            // when its condition is false.
            restartComposer.g(1325258951);
            if (connected) {
                v.r_2.a(u0.c_2.d(2131230970, restartComposer, 6), null,
                        androidx.compose.foundation.layout.j_2.n(androidx.compose.foundation.layout.h_2.j(modifier,
                        i_2.f(12), 0.0F, 0.0F, 0.0F, 14, null), i_2.f(28)), null, null, 0.0F, null, restartComposer,
                        432, 120);
            }
            restartComposer.J();
            restartComposer.g(1325269584);
            if (!connected) {
                // The glyph is chosen on every pass from the holder's current value: "⌃" while
                // expanded is true, "⌄" while it is false.
                String arrow = isExpanded(expanded) ? "⌃" : "⌄";
                long arrowColor = colors.getTextSecondary();
                long arrowSize = y_2.e(20);
                W.h_2 arrowModifier = Z.e_2.a(androidx.compose.foundation.layout.h_2.j(modifier, i_2.f(12), 0.0F,
                        0.0F, 0.0F, 14, null), g_2.a(50));
                restartComposer.g(5004770);
                Object rememberedToggle = restartComposer.h();
                // The toggle is built once and then reused. It captures the same remembered holder
                // each time, so it never needs rebuilding.
                if (rememberedToggle == composerCompanion.a()) {
                    rememberedToggle = (k2.a_2) () -> toggleExpanded(expanded);
                    restartComposer.B(rememberedToggle);
                }
                k2.a_2 toggle = (k2.a_2) rememberedToggle;
                restartComposer.J();
                B_2.b(arrow,
                        androidx.compose.foundation.layout.h_2.f(androidx.compose.foundation.e_2.e(arrowModifier,
                        false, null, null, toggle, 7, null), i_2.f(6)), arrowColor, arrowSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 3456, 0, 131056);
            }
            restartComposer.J();
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            // Visibility of the details block comes from isExpanded(expanded), read anew on each
            // pass. Only disconnected rows draw the arrow, so the toggle can be reached only from
            // those rows.
            t.c_2.d(cardScope, isExpanded(expanded), null,
                    androidx.compose.animation.a_2.l(null, 0.0F, 3, null)
                    .c(androidx.compose.animation.a_2.j(null, null, false, null, 15, null)),
                    androidx.compose.animation.a_2.n(null, 0.0F, 3, null)
                    .c(androidx.compose.animation.a_2.q(null, null, false, null, 15, null)), null,
                    c_2.b(restartComposer, -481621441, true, new q_2() {
                // Draws the details: a divider with height thin across the full width, six
                // detailField lines, then the settings row built from icon and label.
                public final void render(t.d_2 $this$AnimatedVisibility, m_2 detailsComposer, int detailsChanged) {
                    l2.n_2.e($this$AnimatedVisibility, "$this$AnimatedVisibility");
                    if (p_2.G()) {
                        p_2.S(-481621441, detailsChanged, -1,
                                "com.example.controller.compose.screens.DriverRow.<anonymous>.<anonymous> (DriverListScreen.kt:188)");
                    }
                    W.h_2.a_2 detailsBase = W.h_2.a_5;
                    float mediumGap = 12;
                    W.h_2 detailsModifier = androidx.compose.foundation.layout.h_2.j(detailsBase, 0.0F,
                            i_2.f(mediumGap), 0.0F, 0.0F, 13, null);
                    Connection shownDriver = driver;
                    k2.a_2 settingsHandler = onSettingsClick;
                    String label = settingsLabel;
                    detailsComposer.g(-483455358);
                    y.a_2 detailsArrangement = y.a_2.a;
                    y.a_2.l_2 detailsVertical = detailsArrangement.d();
                    W.b_2.a_2 detailsAlignment = W.b_2.a;
                    G_2 detailsPolicy = y.e_2.a(detailsVertical, detailsAlignment.g(), detailsComposer, 0);
                    detailsComposer.g(-1323940314);
                    int detailsKey = K.j_2.a(detailsComposer, 0);
                    K.x_2 detailsLocals = detailsComposer.s();
                    r0.g_2.a_2 detailsFactory = r0.g_2.h_4;
                    k2.a_2 detailsConstructor = detailsFactory.a();
                    q_2 detailsContent = p0.w_2.a(detailsModifier);
                    if (!(detailsComposer.M() instanceof K.f_2)) {
                        K.j_2.c();
                    }
                    detailsComposer.D();
                    if (detailsComposer.q()) {
                        detailsComposer.n(detailsConstructor);
                    } else {
                        detailsComposer.v();
                    }
                    m_2 detailsUpdater = B1_2.a(detailsComposer);
                    B1_2.b(detailsUpdater, detailsPolicy, detailsFactory.c());
                    B1_2.b(detailsUpdater, detailsLocals, detailsFactory.e());
                    k2.p_2 detailsKeySetter = detailsFactory.b();
                    if (detailsUpdater.q() || !l2.n_2.a(detailsUpdater.h(), detailsKey)) {
                        detailsUpdater.B(detailsKey);
                        detailsUpdater.w(detailsKey, detailsKeySetter);
                    }
                    detailsContent.g(K.W0_2.a(K.W0_2.b(detailsComposer)), detailsComposer, 0);
                    detailsComposer.g(2058660585);
                    y.g_2 detailsScope = y.g_2.a;
                    W.h_2 dividerWidth = androidx.compose.foundation.layout.j_2.f(detailsBase, 0.0F, 1, null);
                    float thin = 1;
                    W.h_2 dividerModifier = androidx.compose.foundation.layout.j_2.g(dividerWidth, i_2.f(thin));
                    AppColors detailColors = AppColors.INSTANCE;
                    androidx.compose.foundation.layout.b_2.a(androidx.compose.foundation.c_2.b(dividerModifier,
                            detailColors.getDivider(), null, 2, null), detailsComposer, 6);
                    // Each call passes 6, which fills label's slot so detailFieldContent does not
                    // check the constant label string, and leaves value's slot empty so the value
                    // is checked. getMac, getMask and getGateway are passed as returned, so a null
                    // shows as "-".
                    DriverListHostKt.detailField("MAC", shownDriver.getMac(), detailsComposer, 6);
                    DriverListHostKt.detailField("MASKA", shownDriver.getMask(), detailsComposer, 6);
                    DriverListHostKt.detailField("BRAMA", shownDriver.getGateway(), detailsComposer, 6);
                    // String.valueOf never returns null, so serial, firmware and bootloader never
                    // reach the "-" substitution in detailFieldContent.
                    DriverListHostKt.detailField("SERIAL", String.valueOf(shownDriver.getSerial()), detailsComposer, 6);
                    DriverListHostKt.detailField("FIRMWARE", String.valueOf(shownDriver.getFirmware()),
                            detailsComposer, 6);
                    DriverListHostKt.detailField("BOOTLOADER", String.valueOf(shownDriver.getBootloader()),
                            detailsComposer, 6);
                    W.b_2.c_2 buttonAlignment = detailsAlignment.f();
                    W.h_2 buttonOffset = androidx.compose.foundation.layout.h_2.j(detailsBase, 0.0F, i_2.f(14), 0.0F,
                            0.0F, 13, null);
                    float corner = 8;
                    // settingsHandler is the row's onSettingsClick, already bound to this driver
                    // by DriverListItemContent, and it goes into this chain. The numbers in the
                    // chain come from thin, corner and mediumGap, and the border uses the border
                    // color.
                    W.h_2 buttonModifier = androidx.compose.foundation.layout.h_2.g(androidx.compose.foundation.e_2.e(
                            v.e_2.e(Z.e_2.a(buttonOffset, g_2.c(i_2.f(corner))), i_2.f(thin), detailColors.getBorder(),
                            g_2.c(i_2.f(corner))), false, null, null, settingsHandler, 7, null), i_2.f(mediumGap),
                            i_2.f(corner));
                    detailsComposer.g(693286680);
                    G_2 buttonPolicy = y.y_2.a(detailsArrangement.c(), buttonAlignment, detailsComposer, 48);
                    detailsComposer.g(-1323940314);
                    int buttonKey = K.j_2.a(detailsComposer, 0);
                    K.x_2 buttonLocals = detailsComposer.s();
                    k2.a_2 buttonConstructor = detailsFactory.a();
                    q_2 buttonContent = p0.w_2.a(buttonModifier);
                    if (!(detailsComposer.M() instanceof K.f_2)) {
                        K.j_2.c();
                    }
                    detailsComposer.D();
                    if (detailsComposer.q()) {
                        detailsComposer.n(buttonConstructor);
                    } else {
                        detailsComposer.v();
                    }
                    m_2 buttonUpdater = B1_2.a(detailsComposer);
                    B1_2.b(buttonUpdater, buttonPolicy, detailsFactory.c());
                    B1_2.b(buttonUpdater, buttonLocals, detailsFactory.e());
                    k2.p_2 buttonKeySetter = detailsFactory.b();
                    if (buttonUpdater.q() || !l2.n_2.a(buttonUpdater.h(), buttonKey)) {
                        buttonUpdater.B(buttonKey);
                        buttonUpdater.w(buttonKey, buttonKeySetter);
                    }
                    buttonContent.g(K.W0_2.a(K.W0_2.b(detailsComposer)), detailsComposer, 0);
                    detailsComposer.g(2058660585);
                    y.B_2 buttonScope = y.B_2.a;
                    f0.b_2 icon = u0.c_2.d(2131231008, detailsComposer, 6);
                    long iconTint = detailColors.getTextSecondary();
                    I.i_2.a(icon, null, androidx.compose.foundation.layout.j_2.n(detailsBase, i_2.f(18)), iconTint,
                            detailsComposer, 3504, 0);
                    long labelColor = detailColors.getTextPrimary();
                    long labelSize = y_2.e(13);
                    C0.q_2 labelWeight = C0.q_2.n.d();
                    // settingsLabel is drawn after the icon, in the primary color at size 13.
                    B_2.b(label, androidx.compose.foundation.layout.h_2.j(detailsBase, i_2.f(corner), 0.0F, 0.0F, 0.0F,
                            14, null), labelColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, detailsComposer, 200112, 0, 131024);
                    // The first four closing calls close the settings row and the last four close
                    // the details column, each set matching its opening calls in reverse order.
                    detailsComposer.J();
                    detailsComposer.K();
                    detailsComposer.J();
                    detailsComposer.J();
                    detailsComposer.J();
                    detailsComposer.K();
                    detailsComposer.J();
                    detailsComposer.J();
                    if (p_2.G()) {
                        p_2.R();
                    }
                }

                @Override
                public Object g(Object o, Object o1, Object o2) {
                    // Adapter from the three-argument form: it casts the scope and the composer
                    // and unboxes the Number before calling render.
                    render((t.d_2) o, (m_2) o1, ((Number) o2).intValue());
                    return Y1.w_2.a;
                }
            }), restartComposer, 1600518, 18);
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            if (p_2.G()) {
                p_2.R();
            }
        }
        // Re-entry keeps the original changed mask, and driverRowWrapper adds the low bit. The
        // five row arguments are captured as they were on this pass.
        U0_2 scopeUpdate = restartComposer.P();
        if (scopeUpdate != null) {
            scopeUpdate.a((nextComposer, nextChanged) -> driverRowWrapper(driver, settingsLabel, onClick,
                    onSettingsClick, onLongClick, changed, (m_2) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Reads and then writes the same holder, so two calls in a row restore the starting value. It
     * returns Y1.w_2.a so it fits the no-argument closure.
     */
    private static final Y1.w_2 toggleExpanded(q0_2 expanded) {
        setExpanded(expanded, !isExpanded(expanded));
        return Y1.w_2.a;
    }

    /**
     * Target of driverRowContent's re-entry closure. It calls driverRowContent again with i | 1
     * passed through K0_2.a.
     */
    private static final Y1.w_2 driverRowWrapper(Connection connection, String str, k2.a_2 onClick,
            k2.a_2 onSettingsClick, k2.a_2 onLongClick, int i, m_2 composer, int i2) {
        driverRowContent(connection, str, onClick, onSettingsClick, onLongClick, composer, K0_2.a(i | 1));
        return Y1.w_2.a;
    }

    /**
     * Within this file, the holder receives only Boolean.FALSE at creation and boolean values from
     * setExpanded, so the cast and unboxing here see a Boolean.
     */
    private static final boolean isExpanded(q0_2 expanded) {
        return (Boolean) expanded.getValue_2();
    }

    private static final void setExpanded(q0_2 expanded, boolean value) {
        expanded.setValue(value);
    }

    /**
     * Draws the empty state: a box centered through alignment.c() holding a column given 32, with
     * the title in the primary color at size 16 and the subtitle in the muted color at size 13.
     * Title uses slot 0x6 and subtitle uses slot 0x30, with the same skip rule as
     * detailFieldContent.
     */
    private static final void emptyStateContent(String title, String subtitle, m_2 composer, int changed) {
        int dirty = changed;
        m_2 restartComposer = composer.z(-1684491118);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.N(title) ? 4 : 2) | changed;
        }
        int dirty2 = (changed & 0x30) == 0 ? dirty | (restartComposer.N(subtitle) ? 32 : 16) : dirty;
        if ((dirty2 & 0x13) == 18 && restartComposer.E()) {
            restartComposer.f();
        } else {
            if (p_2.G()) {
                p_2.S(-1684491118, dirty2, -1, "com.example.controller.compose.screens.EmptyState (DriverListScreen.kt:86)");
            }
            W.h_2.a_2 modifier = W.h_2.a_5;
            W.h_2 boxModifier = androidx.compose.foundation.layout.j_2.d(modifier, 0.0F, 1, null);
            W.b_2.a_2 alignment = W.b_2.a;
            W.b_2 center = alignment.c();
            restartComposer.g(733328855);
            G_2 boxPolicy = androidx.compose.foundation.layout.b_2.g(center, false, restartComposer, 6);
            restartComposer.g(-1323940314);
            int boxKey = K.j_2.a(restartComposer, 0);
            K.x_2 boxLocals = restartComposer.s();
            r0.g_2.a_2 nodeFactory = r0.g_2.h_4;
            k2.a_2 boxConstructor = nodeFactory.a();
            q_2 boxContent = p0.w_2.a(boxModifier);
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            if (restartComposer.q()) {
                restartComposer.n(boxConstructor);
            } else {
                restartComposer.v();
            }
            m_2 boxUpdater = B1_2.a(restartComposer);
            B1_2.b(boxUpdater, boxPolicy, nodeFactory.c());
            B1_2.b(boxUpdater, boxLocals, nodeFactory.e());
            k2.p_2 boxKeySetter = nodeFactory.b();
            if (boxUpdater.q() || !l2.n_2.a(boxUpdater.h(), boxKey)) {
                boxUpdater.B(boxKey);
                boxUpdater.w(boxKey, boxKeySetter);
            }
            boxContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            d_2 boxScope = d_2.a;
            W.b_2.b_3 centerHorizontally = alignment.d();
            W.h_2 columnModifier = androidx.compose.foundation.layout.h_2.f(modifier, i_2.f(32));
            restartComposer.g(-483455358);
            G_2 columnPolicy = y.e_2.a(y.a_2.a.d(), centerHorizontally, restartComposer, 48);
            restartComposer.g(-1323940314);
            int columnKey = K.j_2.a(restartComposer, 0);
            K.x_2 columnLocals = restartComposer.s();
            k2.a_2 columnConstructor = nodeFactory.a();
            q_2 columnContent = p0.w_2.a(columnModifier);
            if (!(restartComposer.M() instanceof K.f_2)) {
                K.j_2.c();
            }
            restartComposer.D();
            if (restartComposer.q()) {
                restartComposer.n(columnConstructor);
            } else {
                restartComposer.v();
            }
            m_2 columnUpdater = B1_2.a(restartComposer);
            B1_2.b(columnUpdater, columnPolicy, nodeFactory.c());
            B1_2.b(columnUpdater, columnLocals, nodeFactory.e());
            k2.p_2 columnKeySetter = nodeFactory.b();
            if (columnUpdater.q() || !l2.n_2.a(columnUpdater.h(), columnKey)) {
                columnUpdater.B(columnKey);
                columnUpdater.w(columnKey, columnKeySetter);
            }
            columnContent.g(K.W0_2.a(K.W0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.g(2058660585);
            y.g_2 columnScope = y.g_2.a;
            AppColors colors = AppColors.INSTANCE;
            // Title's slot is forwarded from bits 0xe of dirty2, and 0x30d80 adds the fixed bits
            // for the other slots of this call.
            B_2.b(title, null, colors.getTextPrimary(), y_2.e(16), null, C0.q_2.n.d(), null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, restartComposer, dirty2 & 0xe | 0x30d80, 0, 131026);
            long subtitleColor = colors.getTextMuted();
            long subtitleSize = y_2.e(13);
            B_2.b(subtitle, androidx.compose.foundation.layout.h_2.j(modifier, 0.0F, i_2.f(6), 0.0F, 0.0F, 13, null),
                    subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, dirty2 >> 3 & 0xe | 0xdb0, 0, 131056);
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            restartComposer.J();
            restartComposer.K();
            restartComposer.J();
            restartComposer.J();
            if (p_2.G()) {
                p_2.R();
            }
        }
        // Same re-entry pattern as the other routines: it keeps changed, and drawEmptyStateWrapper
        // adds the low bit.
        U0_2 scopeUpdate = restartComposer.P();
        if (scopeUpdate != null) {
            scopeUpdate.a((nextComposer, nextChanged) -> drawEmptyStateWrapper(title, subtitle, changed,
                    (m_2) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Target of emptyStateContent's re-entry closure. It calls emptyStateContent again with i | 1
     * passed through K0_2.a.
     */
    private static final Y1.w_2 drawEmptyStateWrapper(String str, String str2, int i, m_2 composer, int i2) {
        emptyStateContent(str, str2, composer, K0_2.a(i | 1));
        return Y1.w_2.a;
    }

    /**
     * Public forward that adds nothing. detailFieldContent holds the body, and
     * drawDetailFieldWrapper is what the re-entry closure calls.
     */
    public static final void detailField(String str, String str2, m_2 composer, int i) {
        detailFieldContent(str, str2, composer, i);
    }

    /**
     * Public forward used by DriverListItemContent. It passes the mask through unchanged to
     * driverRowContent.
     */
    public static final void driverRow(Connection connection, String str, k2.a_2 onClick, k2.a_2 onSettingsClick,
            k2.a_2 onLongClick, m_2 composer, int i) {
        driverRowContent(connection, str, onClick, onSettingsClick, onLongClick, composer, i);
    }

    /**
     * Public forward used by driverListScreen for an empty list. It passes the mask through
     * unchanged.
     */
    public static final void emptyState(String str, String str2, m_2 composer, int i) {
        emptyStateContent(str, str2, composer, i);
    }
}

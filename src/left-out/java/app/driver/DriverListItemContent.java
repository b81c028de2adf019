package app.driver;

import app.device.Connection;

import K.m_2;
import K.p_2;

import java.util.List;

import k2.r_2;

import l2.o_2;

/**
 * Draws the row for one list index and binds each handler to that index's driver.
 */
public final class DriverListItemContent extends o_2 implements r_2 {
    final List drivers;
    final String settingsLabel;
    final k2.l_2 onDriverClick;
    final k2.l_2 onSettingsClick;
    final k2.l_2 onDriverLongClick;

    public DriverListItemContent(List list, String str, k2.l_2 onDriverClick, k2.l_2 onSettingsClick,
            k2.l_2 onDriverLongClick) {
        super(4);
        this.drivers = list;
        this.settingsLabel = str;
        this.onDriverClick = onDriverClick;
        this.onSettingsClick = onSettingsClick;
        this.onDriverLongClick = onDriverLongClick;
    }

    public final void drawDriverItem(z.b_2 itemScope, int i, m_2 composer, int i2) {
        int i3;
        // Scope flags sit under 0xe and index flags under 0x70. 4 or 32 marks a change, 2 or 16
        // none.
        if ((i2 & 0xe) == 0) {
            i3 = (composer.N(itemScope) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 0x70) == 0) {
            i3 |= composer.j(i) ? 32 : 16;
        }
        // Skips when the flags equal 146 = 2 | 16 | 128 under mask 0x2db, meaning scope and index
        // are unchanged.
        if ((i3 & 0x2db) == 146 && composer.E()) {
            composer.f();
        } else {
            if (p_2.G()) {
                p_2.S(-632812321, i3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            // The index must be valid for drivers, or List.get throws.
            Connection connection = (Connection) this.drivers.get(i);
            composer.g(571513248);
            String str = this.settingsLabel;
            composer.g(-1633490746);
            // Each action is rebuilt when its handler or the driver at this index changes, so a
            // row never reports a driver it no longer shows.
            boolean clickChanged = composer.N(this.onDriverClick) | composer.m(connection);
            Object rememberedClick = composer.h();
            if (clickChanged || rememberedClick == m_2.a.a()) {
                rememberedClick = new DriverRowActionOne(this.onDriverClick, connection);
                composer.B(rememberedClick);
            }
            k2.a_2 clickAction = (k2.a_2) rememberedClick;
            composer.J();
            composer.g(-1633490746);
            boolean settingsChanged = composer.N(this.onSettingsClick) | composer.m(connection);
            Object rememberedSettings = composer.h();
            if (settingsChanged || rememberedSettings == m_2.a.a()) {
                rememberedSettings = new DriverRowActionTwo(this.onSettingsClick, connection);
                composer.B(rememberedSettings);
            }
            k2.a_2 settingsAction = (k2.a_2) rememberedSettings;
            composer.J();
            composer.g(-1633490746);
            boolean longClickChanged = composer.N(this.onDriverLongClick) | composer.m(connection);
            Object rememberedLongClick = composer.h();
            if (longClickChanged || rememberedLongClick == m_2.a.a()) {
                rememberedLongClick = new DriverRowActionThree(this.onDriverLongClick, connection);
                composer.B(rememberedLongClick);
            }
            k2.a_2 longClickAction = (k2.a_2) rememberedLongClick;
            composer.J();
            // Flags of 0 make driverRowContent compare all five of its arguments itself.
            DriverListHostKt.driverRow(connection, str, clickAction, settingsAction, longClickAction, composer, 0);
            composer.J();
            if (p_2.G()) {
                p_2.R();
            }
        }
    }

    @Override
    public Object n(Object o, Object o1, Object o2, Object o3) {
        drawDriverItem((z.b_2) o, ((Number) o1).intValue(), (m_2) o2, ((Number) o3).intValue());
        return Y1.w_2.a;
    }
}

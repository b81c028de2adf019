package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

// Re-invokes the info dialog with the captured arguments.
public final class InfoDialogContent implements Function2 {
	public final String appName;
	public final String versionLabel;
	public final String versionName;
	public final List fields;
	public final Function0 onClose;
	public final Function1 onLinkClick;
	public final String footerText;
	public final Function0 onFooterClick;
	public final int changed;
	public final int defaults;

	/**
	 * onClose and onFooterClick are already Function0 handlers here. Nothing is null-checked, so
	 * footerText and onFooterClick may be null.
	 */
	public InfoDialogContent(String appName, String versionLabel, String versionName, List fields, Function0 onClose, Function1 onLinkClick, String footerText, Function0 onFooterClick, int changed, int defaults) {
		this.appName = appName;
		this.versionLabel = versionLabel;
		this.versionName = versionName;
		this.fields = fields;
		this.onClose = onClose;
		this.onLinkClick = onLinkClick;
		this.footerText = footerText;
		this.onFooterClick = onFooterClick;
		this.changed = changed;
		this.defaults = defaults;
	}

	/**
	 * The composer is cast to Composer, so another type throws ClassCastException. Bit 0 of changed
	 * is set, as for every restart.
	 */
	@Override
	public final Object invoke(Object composer, Object flags) {
		InfoDialogHostKt.infoDialog(appName, versionLabel, versionName, fields, onClose, onLinkClick, footerText, onFooterClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE;
	}
}

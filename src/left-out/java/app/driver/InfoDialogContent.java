package app.driver;

import K.m_2;

import java.util.List;

import k2.l_2;

import k2.p_2;

// Re-invokes the info dialog with the captured arguments.
public final class InfoDialogContent implements p_2 {
	public final String appName;
	public final String versionLabel;
	public final String versionName;
	public final List fields;
	public final k2.a_2 onClose;
	public final l_2 onLinkClick;
	public final String footerText;
	public final k2.a_2 onFooterClick;
	public final int changed;
	public final int defaults;

	/**
	 * onClose and onFooterClick are already k2.a_2 handlers here. Nothing is null-checked, so
	 * footerText and onFooterClick may be null.
	 */
	public InfoDialogContent(String appName, String versionLabel, String versionName, List fields, k2.a_2 onClose, l_2 onLinkClick, String footerText, k2.a_2 onFooterClick, int changed, int defaults) {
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
	 * The composer and flags are cast to m_2 and Integer, so other types throw ClassCastException.
	 */
	@Override
	public final Object i(Object composer, Object flags) {
		return InfoDialogHostKt.infoDialogEntry(appName, versionLabel, versionName, fields, onClose, onLinkClick, footerText, onFooterClick, changed, defaults, (m_2) composer, (Integer) flags);
	}
}

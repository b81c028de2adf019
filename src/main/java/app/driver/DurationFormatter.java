/*
 * Formats a duration counted in tenths of a second into text that uses the default locale's
 * decimal separator. It also picks a step size for a value. formatDuration shows only the largest
 * unit present and the ones below it. Hours drop the tenths, minutes show seconds with one
 * decimal, and under a minute only seconds are shown, with a decimal when tenths are nonzero.
 */
package app.driver;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class DurationFormatter {

	public static final DurationFormatter instance = new DurationFormatter();

	public static final char decimalSeparator() { return DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator(); }

	// Formats a duration given in tenths of a second.
	public static final String formatDuration(long tenths) {
		String result;
		// Example: 37255 tenths gives totalSeconds 3725 and tenthsPart 5. That yields hours 1,
		// minutes 2 and seconds 5, so the output is "1 h 02 min 05 s".
		long totalSeconds = tenths / 10L;
		long tenthsPart = tenths % 10L;
		long hours = totalSeconds / 3600L;
		long secondsOfHour = totalSeconds % 3600L;
		long minutes = secondsOfHour / 60L;
		// Taking totalSeconds % 60 gives the same result as secondsOfHour % 60, because 3600 is a
		// multiple of 60.
		long seconds = totalSeconds % 60L;
		if (hours > 0L) {
			StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
			Locale locale = Locale.getDefault();
			Object[] args = new Object[3];
			args[0] = hours;
			args[1] = minutes;
			args[2] = seconds;
			result = String.format(locale, "%d h %02d min %02d s", Arrays.copyOf(args, 3));
			Intrinsics.checkNotNullExpressionValue(result, "format(...)");
		} else if (minutes > 0L) {
			StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
			Locale locale = Locale.getDefault();
			Object[] args = new Object[4];
			args[0] = minutes;
			args[1] = seconds;
			args[2] = decimalSeparator();
			args[3] = tenthsPart;
			result = String.format(locale, "%d min %02d%c%d s", Arrays.copyOf(args, 4));
			Intrinsics.checkNotNullExpressionValue(result, "format(...)");
		} else if (tenthsPart == 0L) result = seconds + " s";
		else {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(seconds);
			stringBuilder.append(decimalSeparator());
			stringBuilder.append(tenthsPart);
			stringBuilder.append(" s");
			result = stringBuilder.toString();
		}
		return result;
	}

	/**
	 * Below 100 the step is 1, below 600 it is 10, below 6000 it is 100, and otherwise 600. For
	 * example, 599 gives 10 and 6000 gives 600. Negative values give 1.
	 */
	public final long granularityFor(long value) { return value < 100L ? 1L : value < 600L ? 10L : value < 6000L ? 100L : 600L; }
	private DurationFormatter() {}
}

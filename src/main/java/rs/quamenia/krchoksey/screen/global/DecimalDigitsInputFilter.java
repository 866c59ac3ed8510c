package rs.quamenia.krchoksey.screen.global;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter for amount and price fields: refuses an edit that would leave more than
 * digitsBeforeDot digits before the decimal point or more than digitsAfterDot after it.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private final Pattern pattern;

	public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
		// For (5, 2), "12345.67" and "1." pass, but "123456" and "1.234" do not. The empty string
		// and "." also match, so the field can be cleared or begun with a dot. Signs and commas
		// never match.
		pattern = Pattern.compile("[0-9]{0," + digitsBeforeDot + "}(\\.[0-9]{0," + digitsAfterDot + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The text as it would read after the edit.
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		Matcher matcher = pattern.matcher(result);
		if (!matcher.matches()) {
			// Returning the replaced slice of dest keeps the old text unchanged. Returning null
			// accepts the edit as typed.
			return dest.subSequence(dstart, dend);
		}
		return null;
	}
}

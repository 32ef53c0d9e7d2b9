/*
 * Runs the calculator pages' JavaScript under Rhino against a minimal fake document. Each script
 * element is evaluated in page order: inline bodies as written, src files read from the Calculator
 * asset folder. The amount, rate and months fields are then set and calculate() is called. The
 * result element's innerHTML is returned for comparison.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** The loan calculator pages' own script, run as a browser runs the page. */
public class CalculatorPageTest {

	private static final Path PAGES = Path.of("src/main/assets/Calculator");

	/** Loads the page's scripts in order, fills the form, presses Calculate; returns the result shown. */
	private String calculate(String page, String amount, String rate, String months) throws Exception {
		// Context.enter binds a Rhino context to this thread; the finally block exits it even when
		// a script throws.
		Context context = Context.enter();
		try {
			// Language level ES6, so syntax from that version in the pages parses.
			context.setLanguageVersion(Context.VERSION_ES6);
			Scriptable scope = context.initStandardObjects();
			// getElementById creates an empty field object the first time an id is asked for and
			// returns that same object afterwards. Values set before calculate() are therefore the
			// ones it reads, and what it writes to the result can be read back.
			context.evaluateString(scope, "var fields = {}; var document = {getElementById: function (id) {"
					+ " return fields[id] || (fields[id] = {value: '', innerHTML: ''}); }};", "dom", 1, null);
			// Non-greedy and DOTALL, so each script element matches separately across lines. Group
			// 1 is the src attribute when there is one, group 2 the inline body.
			Matcher script = Pattern.compile("<script(?: src=\"([^\"]*)\")?>(.*?)</script>", Pattern.DOTALL)
					.matcher(Files.readString(PAGES.resolve(page)));
			while (script.find()) {
				String source = script.group(1) == null ? script.group(2) : Files.readString(PAGES.resolve(script.group(1)));
				context.evaluateString(scope, source, page, 1, null);
			}
			// Inputs are spliced between single quotes, so they must contain none; " " stands for
			// a blank field.
			context.evaluateString(scope, String.format("document.getElementById('amount').value = '%s';"
					+ " document.getElementById('rate').value = '%s'; document.getElementById('months').value = '%s';"
					+ " calculate();", amount, rate, months), "form", 1, null);
			return Context.toString(context.evaluateString(scope, "document.getElementById('result').innerHTML", "result", 1, null));
		} finally {
			Context.exit();
		}
	}

	@Test
	public void givesTheMonthlyInstallmentAndTheTotal() throws Exception {
		// The expected values fit yearly interest on the whole amount. 1000 × 5% × 1 year = 50, so
		// the total is 1050 and 1050 / 12 = 87.500. 2400 × 7.5% × 2 years = 360, so the total is
		// 2760 and 2760 / 24 = 115.000.
		assertEquals("Monthly installment: 87.500 K.D.<br>Total to pay: 1050.000 K.D.", calculate("eCalculator.html", "1000", "5", "12"));
		assertEquals("القسط الشهري: 115.000 د.ك<br>المبلغ الإجمالي: 2760.000 د.ك", calculate("aCalculator.html", "2400", "7.5", "24"));
	}

	@Test
	public void saysWhenAFieldIsEmptyOrNotANumber() throws Exception {
		assertEquals("Please fill in every field.", calculate("eCalculator.html", "1000", " ", "12"));
		// "1,000" is not read as a number, and 0 is not accepted as a month count; both give the
		// numbers-only message rather than the empty-field one.
		assertEquals("Please enter numbers only (whole months).", calculate("eCalculator.html", "1,000", "5", "12"));
		assertEquals("Please enter numbers only (whole months).", calculate("eCalculator.html", "1000", "5", "0"));
		assertEquals("الرجاء تعبئة جميع الحقول.", calculate("aCalculator.html", "", "5", "12"));
	}
}

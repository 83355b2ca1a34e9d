package com.sylaro.pay;

/**
 * The result string the payment SDK returns: resultStatus={…};memo={…};result={…}. parse() picks
 * out the result status ("9000" paid, "8000" pending, others failed or cancelled).
 */
public class PayResult {

	private final String raw;
	private String resultStatus;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		if (!part.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return part.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}

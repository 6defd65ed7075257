package com.soltanex.quiz;

public class Utility {

	/**
	 * Upper-cases the first letter of the text, e.g. "3. who built the ark?" gives
	 * "3. Who built the ark?".
	 */
	public static String capitalise(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.isLetter(text.charAt(i)))
				return text.substring(0, i) + Character.toUpperCase(text.charAt(i)) + text.substring(i + 1);
		}
		return text;
	}
}
